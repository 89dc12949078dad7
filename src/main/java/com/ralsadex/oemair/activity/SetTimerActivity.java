/*
 * Lets the user edit the air conditioner's on-timer and off-timer and send both to the controlled
 * device. onCreate copies the device's stored TCLInfo into a working copy, sets up the hour and
 * minute wheels and switch buttons, then initView loads the copy's timer fields into them. Wheel
 * moves and switch taps only change labels and the two flag fields; nothing reaches mTCLInfo until
 * Save calls controlEair. controlEair checks the input, writes it into the copy, encodes and sends
 * it, and on success replaces the shared device state with the device's reply.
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

public class SetTimerActivity extends TitleActivity {

	private TextView mTimerShowOn, mTimerShowOff, mTagTimerShowOn,
			mTagTimerShowOff;
	private Button mBtnTimeOnSwitch, mBtnTimeOffSwitch;
	private WheelView mTimerHourViewOn, mTimerMinViewOn;
	private WheelView mTimerHourViewOff, mTimerMinViewOff;
	private RelativeLayout mSetTimeOnLayout, mSetTimeOffLayout;
	private LinearLayout mSelectTimerOnLayout, mSelectTimerOffLayout;

	/**
	 * Working copy of the device state; edits go here so the shared device object is replaced only
	 * after the device confirms a save.
	 */
	private TCLInfo mTCLInfo;
	private BLTclAcParse mBLTclAcParse;
	/**
	 * Timer enable flags, 1 for on and 0 for off; loaded by initView, toggled by the switch
	 * buttons and read by controlEair.
	 */
	int mOnSwitch, mOffSwitch;

	private ManageDevice mControlDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_timer_layout);
		setBackVisible();
		setTitle(R.string.timer_set);
		mBLTclAcParse = BLTclAcParse.getInstance();
		mControlDevice = BaseApplication.mControlDevice;
		// BaseApplication.mControlDevice must already be set when this screen opens, or this call
		// throws a NullPointerException; the clone keeps local edits out of the shared device
		// object.
		mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
		// findView must run before setListener and the adapter setup below, since both use the
		// view fields it fills.
		findView();
		setListener();

		// Each range starts at 0, so the code treats a wheel's current index as the hour (0–23) or
		// minute (0–59) itself; initView and controlEair depend on this.
		mTimerHourViewOn.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		mTimerMinViewOn.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		mTimerHourViewOff.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		mTimerMinViewOff.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

		mTimerHourViewOn.setCyclic(true);
		mTimerMinViewOn.setCyclic(true);
		mTimerHourViewOff.setCyclic(true);
		mTimerMinViewOff.setCyclic(true);

		mTimerHourViewOn.setLabel(getString(R.string.hour));
		mTimerMinViewOn.setLabel(getString(R.string.min));
		mTimerHourViewOff.setLabel(getString(R.string.hour));
		mTimerMinViewOff.setLabel(getString(R.string.min));

		mTimerHourViewOn.setVisibleItems(5);
		mTimerMinViewOn.setVisibleItems(5);
		mTimerHourViewOff.setVisibleItems(5);
		mTimerMinViewOff.setVisibleItems(5);

		// Runs last because setCurrentItem needs the adapters set above.
		initView();
	}

	private void findView() {
		mTimerShowOn = (TextView) findViewById(R.id.tag_show_timeon);
		mTimerShowOff = (TextView) findViewById(R.id.tag_show_timeoff);
		mBtnTimeOnSwitch = (Button) findViewById(R.id.btn_timeon_switch);
		mBtnTimeOffSwitch = (Button) findViewById(R.id.btn_timeoff_switch);
		mTagTimerShowOn = (TextView) findViewById(R.id.tag_timeron);
		mTagTimerShowOff = (TextView) findViewById(R.id.tag_timeroff);
		mTimerHourViewOn = (WheelView) findViewById(R.id.wheel_hour_on);
		mTimerMinViewOn = (WheelView) findViewById(R.id.wheel_min_on);
		mTimerHourViewOff = (WheelView) findViewById(R.id.wheel_hour_off);
		mTimerMinViewOff = (WheelView) findViewById(R.id.wheel_min_off);
		mSetTimeOnLayout = (RelativeLayout) findViewById(R.id.set_timeon_layout);
		mSetTimeOffLayout = (RelativeLayout) findViewById(R.id.set_timeoff_layout);
		mSelectTimerOnLayout = (LinearLayout) findViewById(R.id.select_layout_on);
		mSelectTimerOffLayout = (LinearLayout) findViewById(R.id.select_layout_off);
	}

	private void setListener() {
		// Tapping one section highlights it and shows its wheels while hiding the other's, so only
		// one picker is open at a time.
		mSetTimeOnLayout.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				mSetTimeOnLayout.setBackgroundColor(getResources()
						.getColor(R.color.color_bg_blue));
				mSetTimeOffLayout.setBackgroundColor(getResources().getColor(
						R.color.color_white));
				mSelectTimerOnLayout.setVisibility(View.VISIBLE);
				mSelectTimerOffLayout.setVisibility(View.GONE);
			}
		});
		mSetTimeOffLayout.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				mSetTimeOffLayout.setBackgroundColor(getResources().getColor(
						R.color.color_bg_blue));
				mSetTimeOnLayout.setBackgroundColor(getResources().getColor(
						R.color.color_white));
				mSelectTimerOffLayout.setVisibility(View.VISIBLE);
				mSelectTimerOnLayout.setVisibility(View.GONE);
			}
		});

		// Each changing listener pairs the new value with the other wheel's current item to
		// refresh the preview label; for example, hour 8 with minute wheel at 15 formats as 8 and
		// 15.
		mTimerHourViewOn.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mTagTimerShowOn.setText(getString(R.string.format_timer_on,
						newValue, mTimerMinViewOn.getCurrentItem()));
			}
		});
		mTimerMinViewOn.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mTagTimerShowOn.setText(getString(R.string.format_timer_on,
						mTimerHourViewOn.getCurrentItem(), newValue));
			}
		});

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

		mBtnTimeOnSwitch.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Any value other than 0 becomes 0, so after one tap the flag is always 0 or 1.
				if (mOnSwitch == 0) {
					mOnSwitch = 1;
					mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_enable);
				} else {
					mOnSwitch = 0;
					mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_unenable);
				}
			}
		});

		mBtnTimeOffSwitch.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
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

		setRightButtonClickListener(R.string.save,
				new onRightClickListener() {

					@Override
					public void onClick(View v) {
						controlEair();
					}
				});
	}

	/**
	 * Sends the timer settings only if an enabled timer is not set to 00:00; otherwise it shows a
	 * toast and sends nothing.
	 */
	private void controlEair() {
		
		// A disabled timer may still sit at 00:00. The on-timer check runs first, so if both
		// timers are at 00:00 only the on-timer message appears.
		if(mOnSwitch == 1 && mTimerHourViewOn.getCurrentItem() == 0 && mTimerMinViewOn.getCurrentItem() == 0) { // 开定时时，如果时和分都为0，自动提示错误
			CommonUnit.toastShow(this, getResources().getString(R.string.timeon_set_error));
		} else if (mOffSwitch == 1 && mTimerHourViewOff.getCurrentItem() == 0 && mTimerMinViewOff.getCurrentItem() == 0){
			CommonUnit.toastShow(this, getResources().getString(R.string.timeoff_set_error));
		} else {
			mTCLInfo.normalTimerOn = mOnSwitch;
			mTCLInfo.normalTimerOff = mOffSwitch;
			// Wheel times are copied even for a disabled timer, so the device still gets the last
			// chosen time along with a 0 flag.
			mTCLInfo.normalTimerOnHour = mTimerHourViewOn.getCurrentItem();
			mTCLInfo.normalTimerOnMin = mTimerMinViewOn.getCurrentItem();
			mTCLInfo.normalTimerOffHour = mTimerHourViewOff.getCurrentItem();
			mTCLInfo.normalTimerOffMin = mTimerMinViewOff.getCurrentItem();
			mTCLInfo.normalTimerSwitchFlag = 1;
			// The working copy is encoded by the parser and wrapped for the controlled device; the
			// reply comes back asynchronously in the callback below.
			String sendData = BLNetworkParser.setData(BaseApplication.mControlDevice,
					mBLTclAcParse.setAcInfo(mTCLInfo));
			BaseApplication.mNetUnit.sendData(sendData, new AsyncTaskCallBack() {

				// Created in onPreExecute and dismissed in onPostExecute, so the dialog stays up
				// for the whole request.
				MyProgressDialog mMyProgressDialog;

				@Override
				public void onPreExecute() {
					mMyProgressDialog = MyProgressDialog
							.createDialog(SetTimerActivity.this);
					mMyProgressDialog.setMessage(R.string.saving);
					mMyProgressDialog.show();
				}

				@Override
				public void onPostExecute(String returnMSG) {
					mMyProgressDialog.dismiss();
					ByteResult result = BLNetworkParser.getByteResult(
							BaseApplication.mControlDevice, returnMSG);
					// A reply code of 0 means the device accepted the settings.
					if (result != null && result.getCode() == 0) {
						// The screen closes before the shared state is updated; the new state is
						// parsed from the device's reply data, not taken from mTCLInfo.
						back();
						TCLInfo tclInfo = new TCLInfo();
						TCLDataParse.copyTCLInfoFromAcInfo(tclInfo, mBLTclAcParse.parseAcinfo(result.getData()));
							BaseApplication.mControlDevice.setTclInfo(tclInfo);
					} else {
						if (result != null) {
							CommonUnit.toastShow(SetTimerActivity.this,
									ErrCodeParseUnit.parser(SetTimerActivity.this, result.getCode()));
							// On an error code the working copy is cloned again from the stored
							// state, dropping the values written before sending; the wheels and
							// switches keep the user's choices, so the next Save writes them
							// again.
							mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
						} else {
							// A null result is reported as a network error, and the copy is reset
							// the same way.
							CommonUnit.toastShow(SetTimerActivity.this, R.string.err_network);
							mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
						}
					}
				}
			});
		}
	}

	/**
	 * Loads the working copy into the controls; any flag value other than 1 shows the disabled
	 * button image.
	 */
	private void initView() {
		mOnSwitch = mTCLInfo.normalTimerOn;
		mOffSwitch = mTCLInfo.normalTimerOff;
		int hourOn = mTCLInfo.normalTimerOnHour;
		int minOn = mTCLInfo.normalTimerOnMin;
		int hourOff = mTCLInfo.normalTimerOffHour;
		int minOff = mTCLInfo.normalTimerOffMin;
		if (mOnSwitch == 1) {
			mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_enable);
		} else {
			mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_unenable);
		}
		if (mOffSwitch == 1) {
			mBtnTimeOffSwitch.setBackgroundResource(R.drawable.btn_enable);
		} else {
			mBtnTimeOffSwitch.setBackgroundResource(R.drawable.btn_unenable);
		}
		// These tags show the stored times and are not updated by the wheel listeners, unlike the
		// preview labels below.
		mTimerShowOn.setText(getResources().getString(R.string.format_timer_tag, hourOn, minOn));
		mTimerShowOff.setText(getResources().getString(R.string.format_timer_tag, hourOff, minOff));
		// A stored on-time of 7:30 puts the hour wheel at index 7 and the minute wheel at index
		// 30.
		mTimerHourViewOn.setCurrentItem(hourOn);
		mTimerMinViewOn.setCurrentItem(minOn);
		mTimerHourViewOff.setCurrentItem(hourOff);
		mTimerMinViewOff.setCurrentItem(minOff);
		// The preview labels are set here from the wheel positions, so they are filled in when the
		// screen first opens.
		mTagTimerShowOn.setText(getString(R.string.format_timer_on,
				mTimerHourViewOn.getCurrentItem(),
				mTimerMinViewOn.getCurrentItem()));
		mTagTimerShowOff.setText(getString(R.string.format_timer_off,
				mTimerHourViewOff.getCurrentItem(),
				mTimerMinViewOff.getCurrentItem()));
	}
}
