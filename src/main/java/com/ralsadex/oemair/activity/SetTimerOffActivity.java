/*
 * Off-timer version of the timer screen: it edits and sends only the off-timer, using the same
 * clone, edit, send and replace-on-success flow as the two-timer screen. onCreate clones the
 * device's stored TCLInfo, sets up the hour and minute wheels, and initView loads the off-timer
 * fields into them. On Save, controlEair copies the device's buzzing preference into the copy,
 * checks the off time, always turns the on-timer flag off, and sends the result. The shared device
 * state is replaced only with the parsed reply.
 */
package com.ralsadex.oemair.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.broadlink.parse.tclac.BLTclAcParse;
import com.broadlink.parse.tclac.TCLInfo;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.TCLDataParse;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.net.AsyncTaskCallBack;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.net.ByteResult;
import com.ralsadex.oemair.net.ErrCodeParseUnit;
import com.ralsadex.oemair.view.MyProgressDialog;
import com.ralsadex.oemair.view.NumericWheelAdapter;
import com.ralsadex.oemair.view.OnSingleClickListener;
import com.ralsadex.oemair.view.OnWheelChangedListener;
import com.ralsadex.oemair.view.WheelView;

public class SetTimerOffActivity extends TitleActivity {

	private TextView mTimerShowOff,  mTagTimerShowOff;
	private Button mBtnTimeOffSwitch;
	private WheelView mTimerHourViewOff, mTimerMinViewOff;
	private RelativeLayout mSetTimeOffLayout;
	private LinearLayout mSelectTimerOffLayout;

	private TCLInfo mTCLInfo;
	private BLTclAcParse mBLTclAcParse;
	/**
	 * Off-timer enable flag, 1 for on and 0 for off; loaded from the copy and toggled by the
	 * switch button.
	 */
	int mOffSwitch;

	private ManageDevice mControlDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_timer_off_layout);
		setBackVisible();
		setTitle(R.string.timer_set);
		mBLTclAcParse = BLTclAcParse.getInstance();
		mControlDevice = BaseApplication.mControlDevice;
		// Requires BaseApplication.mControlDevice to be set; edits stay in this clone until the
		// device confirms.
		mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
		findView();
		setListener();

		// Ranges start at 0, so a wheel's index is used directly as the hour or minute.
		mTimerHourViewOff.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		mTimerMinViewOff.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

		mTimerHourViewOff.setCyclic(true);
		mTimerMinViewOff.setCyclic(true);

		mTimerHourViewOff.setLabel(getString(R.string.hour));
		mTimerMinViewOff.setLabel(getString(R.string.min));

		mTimerHourViewOff.setVisibleItems(5);
		mTimerMinViewOff.setVisibleItems(5);

		initView();
	}

	private void findView() {
		mTimerShowOff = (TextView) findViewById(R.id.tag_show_timeoff);
		mBtnTimeOffSwitch = (Button) findViewById(R.id.btn_timeoff_switch);
		mTagTimerShowOff = (TextView) findViewById(R.id.tag_timeroff);
		mTimerHourViewOff = (WheelView) findViewById(R.id.wheel_hour_off);
		mTimerMinViewOff = (WheelView) findViewById(R.id.wheel_min_off);
		mSetTimeOffLayout = (RelativeLayout) findViewById(R.id.set_timeoff_layout);
		mSelectTimerOffLayout = (LinearLayout) findViewById(R.id.select_layout_off);
	}

	private void setListener() {
		// This screen has only one section, so a tap highlights it and shows its wheels; nothing
		// here hides them again.
		mSetTimeOffLayout.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				mSetTimeOffLayout.setBackgroundColor(getResources().getColor(
						R.color.color_bg_blue));
				mSelectTimerOffLayout.setVisibility(View.VISIBLE);
			}
		});

		// Refreshes the preview label from the new value and the other wheel's current item;
		// mTCLInfo is untouched until Save.
		mTimerHourViewOff.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mTagTimerShowOff.setText(getString(R.string.format_timer_off,
						newValue, mTimerMinViewOff.getCurrentItem()));
			}
		});
		mTimerMinViewOff.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mTagTimerShowOff.setText(getString(R.string.format_timer_off,
						mTimerHourViewOff.getCurrentItem(), newValue));
			}
		});

		mBtnTimeOffSwitch.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Any value other than 0 becomes 0, so the flag stays 0 or 1 after a tap.
				if (mOffSwitch == 0) {
					mOffSwitch = 1;
					mBtnTimeOffSwitch
							.setBackgroundResource(R.drawable.btn_enable);
				} else {
					mOffSwitch = 0;
					mBtnTimeOffSwitch
							.setBackgroundResource(R.drawable.btn_unenable);
				}
			}
		});

		setRightButtonClickListener(R.string.save, new onRightClickListener() {

			@Override
			public void onClick(View v) {
				controlEair();
			}
		});
	}

	private void controlEair() {
		// The buzzing value is written to the copy before validation, so it is set on every Save
		// attempt, including rejected ones.
		mTCLInfo.buzzing = mControlDevice.isBuzzing()  ? 1 : 0;
		// An enabled off-timer at 00:00 is rejected; a disabled one may keep 00:00.
		if (mOffSwitch == 1 && mTimerHourViewOff.getCurrentItem() == 0 && mTimerMinViewOff.getCurrentItem() == 0){ 
			CommonUnit.toastShow(this, getResources().getString(R.string.timeoff_set_error));
		} else {
			// Every Save from this screen turns the on-timer flag off; the on-timer hour and
			// minute keep their cloned values.
			mTCLInfo.normalTimerOn = 0;
			mTCLInfo.normalTimerOff = mOffSwitch;
			mTCLInfo.normalTimerOffHour = mTimerHourViewOff.getCurrentItem();
			mTCLInfo.normalTimerOffMin = mTimerMinViewOff.getCurrentItem();
			mTCLInfo.normalTimerSwitchFlag = 1;
			// Encodes the working copy and wraps it for the controlled device; the reply is
			// handled asynchronously below.
			String sendData = BLNetworkParser.setData(BaseApplication.mControlDevice,
					mBLTclAcParse.setAcInfo(mTCLInfo));
			BaseApplication.mNetUnit.sendData(sendData, new AsyncTaskCallBack() {

				MyProgressDialog mMyProgressDialog;

				@Override
				public void onPreExecute() {
					mMyProgressDialog = MyProgressDialog
							.createDialog(SetTimerOffActivity.this);
					mMyProgressDialog.setMessage(R.string.saving);
					mMyProgressDialog.show();
				}

				@Override
				public void onPostExecute(String returnMSG) {
					mMyProgressDialog.dismiss();
					ByteResult result = BLNetworkParser.getByteResult(
							BaseApplication.mControlDevice, returnMSG);
					// Code 0 means success: the screen closes and the shared state is rebuilt from
					// the device's reply data.
					if (result != null && result.getCode() == 0) {
						back();
						TCLInfo tclInfo = new TCLInfo();
						TCLDataParse.copyTCLInfoFromAcInfo(tclInfo, mBLTclAcParse.parseAcinfo(result.getData()));
							BaseApplication.mControlDevice.setTclInfo(tclInfo);
					} else {
						if (result != null) {
							CommonUnit.toastShow(SetTimerOffActivity.this,
									ErrCodeParseUnit.parser(SetTimerOffActivity.this, result.getCode()));
							// On an error code the copy is reset from the stored state; the
							// controls keep the user's choices for a retry.
							mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
						} else {
							// A null result is reported as a network error and the copy is reset
							// the same way.
							CommonUnit.toastShow(SetTimerOffActivity.this, R.string.err_network);
							mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
						}
					}
				}
			});
		}
	}

	/**
	 * Loads the stored off-timer into the switch, the stored-time tag, the wheels and the preview
	 * label; any flag value other than 1 shows the disabled image.
	 */
	private void initView() {
		mOffSwitch = mTCLInfo.normalTimerOff;
		int hourOff = mTCLInfo.normalTimerOffHour;
		int minOff = mTCLInfo.normalTimerOffMin;
		if (mOffSwitch == 1) {
			mBtnTimeOffSwitch.setBackgroundResource(R.drawable.btn_enable);
		} else {
			mBtnTimeOffSwitch.setBackgroundResource(R.drawable.btn_unenable);
		}
		mTimerShowOff.setText(getResources().getString(R.string.format_timer_tag, hourOff, minOff));
		mTimerHourViewOff.setCurrentItem(hourOff);
		mTimerMinViewOff.setCurrentItem(minOff);
		mTagTimerShowOff.setText(getString(R.string.format_timer_off,
				mTimerHourViewOff.getCurrentItem(),
				mTimerMinViewOff.getCurrentItem()));
	}
}
