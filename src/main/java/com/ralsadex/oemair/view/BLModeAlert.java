/*
 * Shows a bottom-anchored dialog with a grid of operating modes for the current TCLInfo and
 * returns the chosen settings through an OnAlertSelect callback. showAlert stores the info and
 * fills the grid with ModeAdapter. On a tap it takes a clone of the info, applies that mode's
 * values, clears a fixed set of feature flags and timers, passes the result to the callback and
 * dismisses the dialog. ModeAdapter highlights the cell whose mode code matches mTCLInfo.mode.
 * refreshView rereads state from BaseApplication.mControlDevice and redraws the grid; it relies on
 * the adapter and dialog that showAlert creates, so showAlert must run first.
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
import com.ralsadex.oemair.common.TCLDataParse;
import com.ralsadex.oemair.net.OnAlertSelect;

public class BLModeAlert {

	private Context mContext;
	
	/**
	 * Read by ModeAdapter to choose the highlighted cell and used as the base for each selection.
	 * showAlert sets it and refreshView replaces it.
	 */
	private TCLInfo mTCLInfo;
	/**
	 * Static, so every BLModeAlert shares it. Each showAlert call replaces it, and refreshView on
	 * any instance acts on the adapter built most recently.
	 */
	private static ModeAdapter modeAdapter;
	private Dialog dlg;
	
	public BLModeAlert(Context con) {
		this.mContext = con;
	}

	/**
	 * The context argument is used only by the adapter; the dialog and the inflater use the
	 * context given to the constructor.
	 */
	public Dialog showAlert(Context context, final TCLInfo info, final OnAlertSelect alertDo) {
		this.mTCLInfo = info;
		dlg = new Dialog(mContext, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.alert_mode_layout,null);
        // Requests far more width than any screen offers, so the sheet stretches as wide as the
        // dialog window allows.
        layout.setMinimumWidth(10000);
		GridView mGridView = (GridView)layout.findViewById(R.id.mode_grilview);
		modeAdapter = new ModeAdapter(context);
		mGridView.setAdapter(modeAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TCLInfo tclInfo = TCLDataParse.cloneTCLInfo(mTCLInfo);
				// Positions follow the order of R.array.mode_array as drawn by ModeAdapter: cells
				// 0 to 4 write mode codes 3, 1, 2, 7 and 8, the same codes getView tests when
				// highlighting.
				switch (position) {
				case 0: // Cool
					tclInfo.mode = 3;
					tclInfo.wind = 0;
					// Cool and warming both reset the setpoint to temp 8 with both half flags at
					// 0, which TemperatureTranser maps to 73.
					tclInfo.temp = 8;
					tclInfo.celsiusHalf = 0;
					tclInfo.fahrenheit = 0;
					tclInfo.electricalHeating = 0;
					break;
				case 1: // warming
					tclInfo.mode = 1;
					tclInfo.wind = 0;
					tclInfo.electricalHeating = 1; // ED
					tclInfo.temp = 8;// controller.tclinfo.temp default 8
					tclInfo.celsiusHalf = 0;// default 0
					tclInfo.fahrenheit = 0; // default 0
					break;
				// Dehumidify, blow and auto leave temp and the half flags unchanged, so the
				// current setpoint carries over.
				case 2: // Dehumidify
					tclInfo.mode = 2;
					tclInfo.wind = 0;
					tclInfo.electricalHeating = 0;//if choose coolding mode set ED is 0
					break;
				case 3: // windegge (BLOW)
					tclInfo.mode = 7;
					tclInfo.electricalHeating = 0;
					// Blow is the only mode that sets wind to 5. Cool, warming and dehumidify set
					// it to 0, and auto keeps the existing wind.
					tclInfo.wind = 5;
					break;
				case 4: // Auto
					tclInfo.mode = 8;
					tclInfo.powerful = 0;
					break;
				default:
					break;
				}
				// These resets apply after every branch, including positions past 4.
				// normalTimerSwitchFlag is set to 1 while both timer values are set to 0.
				tclInfo.powerful = 0;
				tclInfo.mouldProof = 0;
				tclInfo.fun3D = 0;
				tclInfo.humanSensetivefun = 0;
				tclInfo.sleepMode = 0;
				tclInfo.updownPan = 0;
				tclInfo.leftRightPan = 0;
				tclInfo.econemy = 0;
				tclInfo.health = 0;
				tclInfo.normalTimerSwitchFlag = 1;
				tclInfo.normalTimerOn = 0;
				tclInfo.normalTimerOff = 0;
				// The callback receives the edited state before the dialog closes; this class only
				// reports the choice.
				alertDo.onClick(tclInfo);
				dlg.dismiss();
			}
		});
		Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Anchors the dialog window to the bottom edge of the screen; the attributes are applied
        // before the content view is set.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	public void refreshView() {
		mTCLInfo = BaseApplication.mControlDevice.getTclInfo();
		modeAdapter.notifyDataSetChanged();
		// A power value of 0 dismisses the dialog. Any other value leaves it open with the
		// highlight redrawn from the new state.
		if(mTCLInfo.power == 0){
			dlg.dismiss();
		}
		
	}
	
	/**
	 * Provides one cell per entry in R.array.mode_array; both the item and the id are the position
	 * itself.
	 */
	class ModeAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private String[] modeArray;
		private Context context;
		public ModeAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			modeArray = context.getResources().getStringArray(R.array.mode_array);
		}
		@Override
		public int getCount() {
			return modeArray.length;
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
			ViewHolder viewHolder;
			// A recycled view keeps its ViewHolder in its tag, so findViewById runs only when a
			// cell is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.alert_fan_item_layout, null);
				viewHolder.itemView = (TextView) convertView
						.findViewById(R.id.item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.itemView.setText(modeArray[position]);

			// Each listed case sets both text colour and background, which a recycled view needs
			// because it may still carry another cell's highlight. A position past 4 keeps
			// whatever style its view already had.
			switch (position) {
			case 0:
				if (mTCLInfo.mode == 3) {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_blue));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_selected);
				} else {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_light_gray));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 1:
				if (mTCLInfo.mode == 1) {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_blue));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_selected);
				} else {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_light_gray));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 2:
				if (mTCLInfo.mode == 2) {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_blue));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_selected);
				} else {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_light_gray));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 3:
				if (mTCLInfo.mode == 7) {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_blue));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_selected);
				} else {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_light_gray));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			case 4:
				if (mTCLInfo.mode == 8) {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_blue));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_selected);
				} else {
					viewHolder.itemView.setTextColor(context.getResources()
							.getColor(R.color.color_light_gray));
					viewHolder.itemView.setBackgroundResource(R.drawable.bg_unselected);
				}
				break;
			default:
				break;
			}
			return convertView;
		}

		class ViewHolder {
			TextView itemView;
		}

	}
}
