/*
 * Shows a dialog anchored to the bottom of the screen, with a grid of feature toggles for the
 * air-conditioner state held in a TCLInfo, and turns each tap into a changed copy of that state.
 * showAlert stores the state, device and context in static fields and builds the grid. On a tap it
 * clones the current state and applies the rules for that position. It then either passes the copy
 * to the OnAlertSelect callback or shows a forbidden toast. The adapter colours its cells from the
 * same static state. After a change is applied, refreshView reloads the state from
 * BaseApplication.mControlDevice, redraws the grid and closes the dialog once power is 0.
 */
package com.ralsadex.oemair.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.broadlink.parse.tclac.TCLInfo;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.TCLDataParse;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.net.OnAlertSelect;

public class BLMoreAlert {
	
    /**
     * Static, so every BLMoreAlert shares it. refreshView redraws whichever adapter the latest
     * showAlert created.
     */
    private static MoreAdapter moreAdapter;
    
    /**
     * The grid colours and the click rules both read this state. Only showAlert and refreshView
     * replace it; the click handler edits a clone instead.
     */
    private static TCLInfo mTCLInfo;
    private static ManageDevice mControlDevice;
    private static Context mContext;
    private Dialog dlg;
 
    /**
     * Builds, shows and returns the dialog. alertDo may be null, in which case an allowed tap
     * sends nothing.
     */
    public Dialog showAlert(Context context, ManageDevice dev, TCLInfo tclInfo, final OnAlertSelect alertDo){
    	mTCLInfo = tclInfo;
    	mControlDevice = dev;
    	mContext = context;
    	dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bl_more_type_hang_layout, null);
	    // A very large minimum width makes the layout stretch as wide as the dialog window allows.
	    layout.setMinimumWidth(10000);
	    
	    GridView moreGrid = (GridView) layout.findViewById(R.id.more_grilview);
	    moreAdapter = new MoreAdapter(context);
	    moreGrid.setAdapter(moreAdapter);
	    moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean hasChange = true;
				// Every rule below edits the object cloneTCLInfo returns, and that object is what
				// reaches the callback.
				TCLInfo newInfo = TCLDataParse.cloneTCLInfo(mTCLInfo);                    

				// Positions follow the order of R.array.more_array, which also supplies the
				// adapter's labels, so this switch, the one in getView and that array must change
				// together.
				switch (position) {
				case 0:
					// Sleep values 1, 2 and 3 all count as on, and a tap turns sleep off. Turning
					// it on is refused in mode 2 or 7, while powerful is 1, or while
					// humanSensetivefun is nonzero; otherwise it sets sleep to 1 and clears
					// econemy.
					if(newInfo.sleepMode == 1 || newInfo.sleepMode == 2 || newInfo.sleepMode == 3){
						newInfo.sleepMode = 0;
					}else if(newInfo.mode == 2 || newInfo.mode == 7 || newInfo.powerful == 1 || newInfo.humanSensetivefun != 0){
						hasChange = false;
					}else{
						newInfo.sleepMode = 1;
						newInfo.econemy = 0;
					}
					break;
				case 1:
					// Powerful toggles only when sleepMode is 0 and mode is not 8. Example: in
					// mode 3, turning powerful off sets temp to 8, while turning it on sets temp
					// to 15 and clears celsiusHalf and fahrenheit; in mode 1, turning it on sets
					// temp to 0.
					if(newInfo.sleepMode == 0 && newInfo.mode != 8){
						if(newInfo.powerful == 1){
							newInfo.powerful = 0;
							if (newInfo.mode == 3 || newInfo.mode == 1) {
								newInfo.temp = 8;
							}
							if (newInfo.mode == 2) {
								newInfo.wind = 0;
							}
						}else{
							newInfo.econemy = 0;
							newInfo.powerful = 1;
							// Swing is forced to updownPan 7 and leftRightPan 1 only when
							// humanSensetivefun and fun3D are both 0 and mode is not 2.
							if(newInfo.humanSensetivefun == 0 && newInfo.mode != 2 && newInfo.fun3D == 0){
								newInfo.updownPan = 7;
								newInfo.leftRightPan =1;
							}
							newInfo.wind = 0;
							if (newInfo.mode == 3) {
								newInfo.temp = 15;
								newInfo.celsiusHalf = 0;
								newInfo.fahrenheit = 0;
							}else if(newInfo.mode == 1){
								newInfo.temp = 0;
								newInfo.celsiusHalf = 0;
								newInfo.fahrenheit = 0;
							}
						}
					}else{
						hasChange = false;
					}
					break;
				case 2:
					// Health here and digitalShow at position 5 simply flip between 0 and 1 with
					// no restriction.
					if(newInfo.health == 1){
						newInfo.health = 0;
					}else{
						newInfo.health = 1;
					}
					break;
				case 3:
					// Economy can always be turned off, but can be turned on only in mode 3 or 1,
					// which also clears powerful and sleepMode.
					if(newInfo.econemy == 1){
						newInfo.econemy = 0;
					}else{
						if(newInfo.mode == 3 || newInfo.mode == 1){
							newInfo.powerful = 0;
							newInfo.econemy = 1;
							newInfo.sleepMode = 0;
						}else{
							hasChange = false;
						}
					}
					break;
				case 4:
					if(newInfo.electricalHeating == 1){
						newInfo.electricalHeating = 0;
					}else{
						// Electrical heating can be turned on only in mode 1 or 8.
						if(newInfo.mode != 1 && newInfo.mode != 8){
							hasChange = false;
						}else{
							newInfo.electricalHeating = 1;
						}
					}
					break;
				case 5:
					if(newInfo.digitalShow == 1){
						newInfo.digitalShow = 0;
					}else{
						newInfo.digitalShow = 1;
					}
					break;
				default:
					break;
				}

				// hasChange is false only where a rule refused the tap, and then no state is sent.
				if (hasChange) {
					if (alertDo != null) {
						alertDo.onClick(newInfo);
					}
				} else {
					CommonUnit.toastShow(mContext, R.string.forbidden);
				}
			}
		});
	    
	    // Anchors the dialog at the bottom. The edited attributes are pushed to the window before
	    // the content is set and the dialog is shown.
	    Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
	    lp.x = 0;
	    lp.y = -1000;
	    lp.gravity = Gravity.BOTTOM;
	    dlg.onWindowAttributesChanged(lp);
	    dlg.setCanceledOnTouchOutside(true);
	    dlg.setContentView(layout);
	    dlg.show();
		return dlg;
    }
    
    /**
     * Reloads from BaseApplication.mControlDevice, not from the device passed to showAlert. It
     * needs showAlert to have run first, because moreAdapter and dlg are set there.
     */
    public void refreshView(){
    	mTCLInfo = BaseApplication.mControlDevice.getTclInfo();
    	moreAdapter.notifyDataSetChanged();
    	if(mTCLInfo.power == 0){
    		dlg.dismiss();
    	}
    }
    
    /**
     * Shows one cell per entry of R.array.more_array. A cell is blue on bg_selected when its
     * feature is active in mTCLInfo, and light gray on bg_unselected otherwise.
     */
    static class MoreAdapter extends BaseAdapter{

	    private LayoutInflater mInflater;
		private Context context;
		private String[] moreArray;
			
		public MoreAdapter(Context c){
			context = c;
			mInflater = LayoutInflater.from(context);
			moreArray = c.getResources().getStringArray(R.array.more_array);
		}
		
		@Override
		public int getCount() {
			return moreArray.length;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are recycled through the ViewHolder tag, so each case below sets both the text
			// colour and the background, replacing whatever style the recycled view had.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.alert_fan_item_layout, null);
				holder.itemView = (TextView) convertView.findViewById(R.id.item);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.itemView.setText(moreArray[position]);
			switch (position) {
			case 0:
				// Any sleep value from 1 to 3 marks the cell active, matching the click rule.
				if(mTCLInfo.sleepMode == 1 || mTCLInfo.sleepMode == 2 || mTCLInfo.sleepMode == 3){
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
					holder.itemView.setBackgroundResource(R.drawable.bg_selected);
				}else{
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
					holder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				
				break;
			case 1:
				if(mTCLInfo.powerful == 1){
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
					holder.itemView.setBackgroundResource(R.drawable.bg_selected);
				}else{
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
					holder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 2:
				if(mTCLInfo.health == 1){
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
					holder.itemView.setBackgroundResource(R.drawable.bg_selected);
				}else{
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
					holder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 3:
				if(mTCLInfo.econemy == 1){
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
					holder.itemView.setBackgroundResource(R.drawable.bg_selected);
				}else{
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
					holder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 4:
				if(mTCLInfo.electricalHeating == 1){
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
					holder.itemView.setBackgroundResource(R.drawable.bg_selected);
				}else{
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
					holder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 5:
				if(mTCLInfo.digitalShow == 1){
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
					holder.itemView.setBackgroundResource(R.drawable.bg_selected);
				}else{
					holder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
					holder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			// A position past 5 keeps its label but also keeps the style of the recycled view.
			default:
				break;
			}

			return convertView;
		}
		
		class ViewHolder {
			TextView itemView;
			}
}}
