/*
 * Shows a dialog anchored to the bottom of the screen for fan speed and swing, and turns each
 * control change into a changed copy of the air-conditioner state. showAlert stores the state,
 * device and context in static fields. It then wires two swing buttons and a seek bar from 0 to
 * 100, and sends each accepted change to the OnAlertSelect callback. initView draws the bar
 * position and button styles from the stored state. refreshView reloads that state from
 * BaseApplication.mControlDevice, redraws, and closes the dialog when power is 0.
 */
package com.ralsadex.oemair.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.broadlink.parse.tclac.TCLInfo;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.TCLDataParse;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.net.OnAlertSelect;

public class BLWindAlert {

	/**
	 * Static so that the static initView can reach them. Each showAlert call rebinds them to its
	 * own dialog's views.
	 */
	private static SeekBar windBar;
	private static Button btnSwingLR, btnSwingUD;
	
	private static TCLInfo mTCLInfo;
    private static ManageDevice mControlDevice;
    private static Context mContext;
    private Dialog dlg;
 
    public Dialog showAlert(Context context, ManageDevice dev, TCLInfo tclInfo, final OnAlertSelect alertDo){
    	mTCLInfo = tclInfo;
    	mControlDevice = dev;
    	mContext = context;
    	dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alert_wind_layout, null);
	    layout.setMinimumWidth(10000);
	  
	    windBar = (SeekBar) layout.findViewById(R.id.wind_bar);
	    btnSwingLR = (Button) layout.findViewById(R.id.btn_swing_leftright);
	    btnSwingUD = (Button) layout.findViewById(R.id.btn_swing_updown);
	    btnSwingLR.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TCLInfo newInfo = TCLDataParse.cloneTCLInfo(mTCLInfo);                    
				// With fun3D on, a tap switches 3D off and leaves only left-right swing
				// (leftRightPan 1, updownPan 0). Otherwise it flips leftRightPan and clears
				// humanSensetivefun when turning it on.
				if(newInfo.fun3D == 1){
					newInfo.fun3D = 0;
					newInfo.leftRightPan = 1;
					newInfo.updownPan = 0;
				}else{
					if(newInfo.leftRightPan == 1){
						newInfo.leftRightPan = 0;
					}else{
						newInfo.leftRightPan = 1;
						newInfo.humanSensetivefun = 0;
					}
				}
				if (alertDo != null) {
					alertDo.onClick(newInfo);
				}
			}
		});
	    btnSwingUD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TCLInfo newInfo = TCLDataParse.cloneTCLInfo(mTCLInfo);                    
				// Same pattern for up-down swing, where 7 is the on value of updownPan.
				if(newInfo.fun3D == 1){
					newInfo.fun3D = 0;
					newInfo.updownPan = 7;
					newInfo.leftRightPan = 0;
				}else{
					if(newInfo.updownPan == 7){
						newInfo.updownPan = 0;
					}else{
						newInfo.updownPan = 7;
						newInfo.humanSensetivefun = 0;
					}
				}
				if (alertDo != null) {
					alertDo.onClick(newInfo);
				}
			}
		});
	    // The bar has four stops, at 0, 33, 66 and 100. initView runs after setMax so the stored
	    // wind level lands on that scale.
	    windBar.setMax(100);
	    initView();
	    
	    windBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				int progress = 0;
				// In mode 2, or with any nonzero sleepMode, the bar is locked: a toast is shown
				// and initView moves the thumb back to the stored level.
				if (mTCLInfo.mode == 2 || mTCLInfo.sleepMode != 0) {
					CommonUnit.toastShow(mContext, R.string.forbidden);
					initView();
				} else {
					// Snaps the released thumb to a stop using the boundaries 17, 50 and 83; for
					// example, a release at 60 snaps to 66. Stop 0 is refused in mode 7, which
					// shows a toast and snaps to 33 instead.
					if (seekBar.getProgress() < 17) {
						if (mTCLInfo.mode != 7) {
							seekBar.setProgress(0);
							progress = 0;
						} else {
                			CommonUnit.toastShow(mContext, R.string.mode_fan_cannot_set_fan_auto);
                			seekBar.setProgress(33);
                			progress = 33;
						}
					} else if (seekBar.getProgress() >= 17 && seekBar.getProgress() < 50) {
						seekBar.setProgress(33);
						progress = 33;
					} else if (seekBar.getProgress() >= 50 && seekBar.getProgress() < 83) {
						seekBar.setProgress(66);
						progress = 66;
					} else {
						seekBar.setProgress(100);
						progress = 100;
					}
					TCLInfo newInfo = TCLDataParse.cloneTCLInfo(mTCLInfo);                    
					// Maps each stop to a wind value: 0 to 0, 33 to 2, 66 to 3 and 100 to 5, the
					// reverse of the table in initView.
					if (progress < 17) {
						newInfo.wind = 0;
					} else if (progress >= 17 && progress < 50) {
						newInfo.wind = 2;
					} else if (progress >= 50 && progress < 83) {
						newInfo.wind = 3;
					} else {
						newInfo.wind = 5;
					}

					// Setting a speed while powerful is on also turns powerful off and clears both
					// swing values.
					if (newInfo.powerful == 1) {
						newInfo.powerful = 0;
						newInfo.leftRightPan = 0;
						newInfo.updownPan = 0;
					}
					if (alertDo != null) {
						alertDo.onClick(newInfo);
					}
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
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
    
    private static void initView(){
    	// A wind value other than 0, 2, 3 or 5 leaves the bar where it was.
    	switch (mTCLInfo.wind) {
		case 0:
			windBar.setProgress(0);
			break;
		case 2:
			windBar.setProgress(33);
			break;
		case 3:
			windBar.setProgress(66);
			break;
		case 5:
			windBar.setProgress(100);
			break;
		default:
			break;
		}
    	if(mTCLInfo.leftRightPan == 1){
    		btnSwingLR.setTextColor(mContext.getResources().getColor(R.color.color_blue));
    		btnSwingLR.setBackgroundResource(R.drawable.btn_swing_choose);
    	}else{
    		btnSwingLR.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
    		btnSwingLR.setBackgroundResource(R.drawable.btn_swing_unchoose);
    	}
    	
    	if(mTCLInfo.updownPan == 7){
    		btnSwingUD.setTextColor(mContext.getResources().getColor(R.color.color_blue));
    		btnSwingUD.setBackgroundResource(R.drawable.btn_swing_choose);
    	}else{
    		btnSwingUD.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
    		btnSwingUD.setBackgroundResource(R.drawable.btn_swing_unchoose);
    	}
    }
    
    /**
     * Needs showAlert to have run first, because dlg and the static views are set there.
     */
    public void refreshView(){
    	mTCLInfo = BaseApplication.mControlDevice.getTclInfo();
    	initView();
    	if(mTCLInfo.power == 0){
    		dlg.dismiss();
    	}
    }
}
