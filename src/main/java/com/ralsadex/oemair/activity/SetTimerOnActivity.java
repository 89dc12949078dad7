/*
 * Lets the user view and change the air conditioner's timer-on setting. onResume loads the
 * controlled device's TCLInfo through initView into the switch button, the hour and minute wheels
 * and the mode label, and wheel moves refresh a preview label. Save runs controlEair, which writes
 * the switch, hour and minute into mTCLInfo, encodes it and sends it to the device. mOnSwitch
 * carries the toggle state from initView through the button to controlEair. On success the
 * activity goes back and the device's TCLInfo is replaced by the decoded reply; on failure
 * mTCLInfo is rebuilt from the device's stored info.
 */
package com.ralsadex.oemair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

/**
 * Set boot time
 *
 */
public class SetTimerOnActivity extends TitleActivity {
    private RelativeLayout mSetTimeOnLayout;
    private LinearLayout   mSelectTimerOnLayout;
    private WheelView      mTimerHourViewOn;
    private WheelView      mTimerMinViewOn;
    private Button         mBtnTimeOnSwitch;
    private TextView       mTimerShowOn;
    private TextView       mTagTimerShowOn;

    private TCLInfo        mTCLInfo;
    private BLTclAcParse   mBLTclAcParse;
    private ManageDevice   mControlDevice;
    private Button         mChooseMode;
    /**
     * 1 means the timer-on is enabled and 0 disabled; it is loaded from normalTimerOn in initView,
     * flipped by the switch button and written back on save.
     */
    int                    mOnSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.set_timer_on_layout);
        setBackVisible();
        setTitle(R.string.timer_set);
        mBLTclAcParse = BLTclAcParse.getInstance();
        findView();
        setListener();
        // Both ranges start at 0, so a wheel's item index equals its value: getCurrentItem()
        // yields hour 0-23 or minute 0-59 directly, and initView relies on this when it calls
        // setCurrentItem with the stored hour and minute.
        mTimerHourViewOn.setAdapter(new NumericWheelAdapter(0, 23,"%02d"));
        mTimerMinViewOn.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
        mTimerHourViewOn.setCyclic(true);
        mTimerMinViewOn.setCyclic(true);
        // Hour label
        mTimerHourViewOn.setLabel(getString(R.string.hour));
        // Minute label
        mTimerMinViewOn.setLabel(getString(R.string.min));
        // The default display of five
        mTimerHourViewOn.setVisibleItems(5);
        mTimerMinViewOn.setVisibleItems(5);
    }
    
    @Override
    protected void onResume() {
        // Device state is read on every resume rather than once in onCreate, so the view reflects
        // the current TCLInfo each time the activity comes back to the foreground.
        super.onResume();
        Log.i(">>>>>>>>>>>>>>>>>>>>>>>onResume", "");
        mControlDevice = BaseApplication.mControlDevice;
        mTCLInfo = mControlDevice.getTclInfo();
        initView();
    }
    
    private void findView(){
        mTimerShowOn = (TextView) findViewById(R.id.tag_show_timeon);
        mBtnTimeOnSwitch = (Button) findViewById(R.id.btn_timeon_switch);
        mTagTimerShowOn = (TextView) findViewById(R.id.tag_timeron);
        mTimerHourViewOn = (WheelView) findViewById(R.id.wheel_hour_on);
        mTimerMinViewOn = (WheelView) findViewById(R.id.wheel_min_on);
        mSetTimeOnLayout = (RelativeLayout) findViewById(R.id.set_timeon_layout);
        mSelectTimerOnLayout  = (LinearLayout) findViewById(R.id.select_layout_on);
        mChooseMode = (Button) findViewById(R.id.choose_mode);
    }
    
    private void setListener() {
        mSetTimeOnLayout.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // Tapping the timer row highlights it and reveals the wheel pickers.
                mSetTimeOnLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_blue));
                mSelectTimerOnLayout.setVisibility(View.VISIBLE);
            }
        });
        // Each wheel's listener reads the other wheel's current item, so the preview always shows
        // both values; for example, moving hours to 7 with minutes at 30 formats format_timer_on
        // with 7 and 30.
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
        mBtnTimeOnSwitch.setOnClickListener(new OnSingleClickListener() {           
            @Override
            public void doOnClick(View v) {
                // Flips between 0 and 1; any nonzero value is treated as on and becomes 0.
                if (mOnSwitch == 0) {
                    mOnSwitch = 1;
                    mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_enable);
                }else{
                    mOnSwitch = 0;
                    mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_unenable);
                }
            }
        });
        
        mChooseMode.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(SetTimerOnActivity.this,AirSetModeActivity.class);
                startActivity(intent);               
            }
        });
        setRightButtonClickListener(R.string.save, new onRightClickListener() {
            @Override
            public void onClick(View view) {
                controlEair();
            }
        });
    }
    
    private void controlEair(){
        // The buzzer flag is copied into the outgoing command as 1 or 0.
        mTCLInfo.buzzing = mControlDevice.isBuzzing() ? 1 : 0;
        // An enabled timer at 00:00 is rejected with a toast and nothing is sent; a disabled timer
        // at 00:00 is accepted.
        if ((mOnSwitch ==1) && (mTimerHourViewOn.getCurrentItem() == 0)
                && (mTimerMinViewOn.getCurrentItem() == 0)) {
            CommonUnit.toastShow(this,
                    getResources().getString(R.string.timeon_set_error));
        } else {
            // In dehumidify mode, wind value is 0.
            if (mTCLInfo.mode == 2) {
                mTCLInfo.wind = 0;
            }
            mTCLInfo.normalTimerOn = mOnSwitch;
            // Timer off switch is off
            mTCLInfo.normalTimerOff = 0;

            mTCLInfo.normalTimerOnHour = mTimerHourViewOn
                    .getCurrentItem();
            mTCLInfo.normalTimerOnMin = mTimerMinViewOn
                    .getCurrentItem();

            // Set to 1 on every save, whether the switch is on or off.
            mTCLInfo.normalTimerSwitchFlag = 1;
            
              // setAcInfo encodes the TCLInfo, setData wraps it for the controlled device, and
              // sendData runs the request asynchronously with the callback below.
              String sendData =  BLNetworkParser.setData(BaseApplication.mControlDevice, mBLTclAcParse.setAcInfo(mTCLInfo));
              BaseApplication.mNetUnit.sendData(sendData, new AsyncTaskCallBack() {
                // The dialog is kept in a field so onPostExecute dismisses the same instance that
                // onPreExecute showed.
                MyProgressDialog mMyProgressDialog;
                @Override
                public void onPreExecute() {
                    mMyProgressDialog = MyProgressDialog.createDialog(SetTimerOnActivity.this);
                    mMyProgressDialog.setMessage(R.string.saving);
                    mMyProgressDialog.show();
                }
                @Override
                public void onPostExecute(String returnMSG) {
                    mMyProgressDialog.dismiss();
                    ByteResult result = BLNetworkParser.getByteResult(BaseApplication.mControlDevice, returnMSG);
                    // A non-null result with code 0 is success: the screen closes, and the
                    // device's TCLInfo becomes a fresh object filled from the decoded reply data
                    // rather than from the edited mTCLInfo.
                    if (result != null && result.getCode() == 0) {
                        back();
                        
                        TCLInfo info = new TCLInfo();
                        TCLDataParse.copyTCLInfoFromAcInfo(info, mBLTclAcParse.parseAcinfo(result.getData()));                        
                        BaseApplication.mControlDevice.setTclInfo(info);
                    } else if (result != null) {
                        CommonUnit.toastShow(SetTimerOnActivity.this, ErrCodeParseUnit.parser(SetTimerOnActivity.this, result.getCode()));
                        // The error code is turned into a message, and mTCLInfo is replaced by a
                        // clone of the device's stored info so edits that were not saved are
                        // dropped, while the wheels still show the user's choice.
                        mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
                    }else{
                        CommonUnit.toastShow(SetTimerOnActivity.this, R.string.err_network);
                        mTCLInfo = TCLDataParse.cloneTCLInfo(mControlDevice.getTclInfo());
                    }
                }
            });
        }
    }
    private void initView() {
        // Hour and minute come from the stored timer-on values; if the switch is 1 the button
        // shows the enabled drawable, otherwise the disabled one.
        mOnSwitch  =  mTCLInfo.normalTimerOn;
        int onHour = mTCLInfo.normalTimerOnHour;
        int onMin  = mTCLInfo.normalTimerOnMin;

        if (mOnSwitch == 1) {
            mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_enable);
        } else {
            mBtnTimeOnSwitch.setBackgroundResource(R.drawable.btn_unenable);
        }
        
        // mTimerShowOn keeps the stored time, while mTagTimerShowOn below follows the wheels; both
        // start equal and only the latter changes as the wheels move.
        mTimerShowOn.setText(getResources().getString( R.string.format_timer_tag, onHour,onMin));
        mTimerHourViewOn.setCurrentItem(onHour);
        mTimerMinViewOn.setCurrentItem(onMin);

        mTagTimerShowOn.setText(getString( R.string.format_timer_on, mTimerHourViewOn.getCurrentItem(), mTimerMinViewOn.getCurrentItem()));
        // Mode codes 8, 3, 2 and 7 each map to their own label; any other value falls back to
        // mode_hot.
        if (mTCLInfo.mode == 8) {
            mChooseMode.setText(R.string.mode_auto);
        } else if(mTCLInfo.mode == 3){
            mChooseMode.setText(R.string.mode_cool);
        }else if(mTCLInfo.mode == 2){
            mChooseMode.setText(R.string.mode_arefaction);
        }else if(mTCLInfo.mode == 7){
            mChooseMode.setText(R.string.mode_blast);
        }else {
            mChooseMode.setText(R.string.mode_hot);
        }           
    }
}
