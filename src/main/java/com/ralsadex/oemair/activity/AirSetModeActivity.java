/*
 * Edits the mode, fan and target temperature of the air conditioner held in
 * BaseApplication.mControlDevice. onResume reloads mTCLInfo from that device, and initView redraws
 * the background, mode icon and temperature. The mode dialog writes its choice back to the device,
 * while the minus and plus icons change mTCLInfo and redraw. The target is stored as a downward
 * step count in temp, plus a second field fahrenheit when the unit is Fahrenheit; c2f and f2c
 * convert between those fields and the shown Fahrenheit value. The confirm button only closes the
 * screen.
 */
package com.ralsadex.oemair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.broadlink.parse.tclac.TCLInfo;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.net.OnAlertSelect;
import com.ralsadex.oemair.view.BLModeAlert;
import com.ralsadex.oemair.view.BLWindAlert2;
import com.ralsadex.oemair.view.OnSingleClickListener;

import java.util.Timer;

public class AirSetModeActivity extends BaseActivity {

    private RelativeLayout mLayoutTemp;
    private RelativeLayout mOpenLayout;

    private Button mWindButton;
    private Button mModeButton;
    private Button mSureButton;

    private TextView mTVTemp;
    private TextView mTVTempUnit;

    private ImageView mIVMinus;
    private ImageView mIVPlus;
    private ImageView mIVMode;

    /**
     * Replaced whole by onResume and by the mode dialog callback. The click handlers read it
     * without a null check, so they depend on onResume having run first.
     */
    private volatile TCLInfo mTCLInfo;
    private Animation mAlphaInAnim;
    private Animation mAlphaOutAnim;
    private Animation mBigInAnim;

    private Timer mTemProgressAlphaTimer;
    private BLModeAlert mModeAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_set_mode_layout);
        mModeAlert=new BLModeAlert(this);
        loadAnim();
        findView();
        setListener();
        // Sets the unit label early from the device; initView sets it again on every redraw.
        if (BaseApplication.mControlDevice.getTclInfo().tempUit == 0) {
            mTVTempUnit.setText("℃");
        } else {
            mTVTempUnit.setText("℉");
        }

    }

    private void findView() {
        mOpenLayout = (RelativeLayout) findViewById(R.id.open_layout);
        mWindButton = (Button) findViewById(R.id.btn_weed);
        mModeButton = (Button) findViewById(R.id.btn_mode);
        mSureButton = (Button) findViewById(R.id.btn_sure);
        mLayoutTemp = (RelativeLayout) findViewById(R.id.layout_temp);
        mTVTemp = (TextView) findViewById(R.id.tv_temp);
        mTVTempUnit = (TextView) findViewById(R.id.tv_temp_unit);
        mIVMinus = (ImageView) findViewById(R.id.iv_minus);
        mIVPlus = (ImageView) findViewById(R.id.iv_plus);
        mIVMode = (ImageView) findViewById(R.id.iv_mode);
    }

    private void loadAnim() {

    }

    private void setListener() {
        mSureButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });

        mModeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The dialog receives the current settings. Its callback pushes the chosen TCLInfo
                // to the shared device, keeps it locally and redraws.
                mModeAlert.showAlert(AirSetModeActivity.this,mTCLInfo,new OnAlertSelect() {
                    @Override
                    public void onClick(TCLInfo info) {
                        BaseApplication.mControlDevice.setTclInfo(info);
                        mTCLInfo=info;
                        initView();
                    }
                });
            }
        });

        mWindButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLWindAlert2.showAlert(AirSetModeActivity.this,BaseApplication.mControlDevice,mTCLInfo,null);
            }
        });

        mIVMinus.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The temperature can be changed only in modes 1 and 3, which initView draws with
                // the heat and cool icons; any other mode shows the forbidden toast.
                if (mTCLInfo.mode != 3 && mTCLInfo.mode != 1) {
                    CommonUnit.toastShow(AirSetModeActivity.this, R.string.forbidden);
                } else {
                    // In Celsius the shown value is 31 - temp, so lowering it means raising temp.
                    // For example, temp 5 shows 26, and one press makes temp 6 and shows 25; the
                    // cap at 15 keeps the display at 16 or above.
                    if (mTCLInfo.tempUit == 0) {
                        mTCLInfo.temp += 1;
                        if (mTCLInfo.temp > 15) {
                            mTCLInfo.temp = 15;
                        }
                    } else {
                        // In Fahrenheit the current value is parsed back from the label, which in
                        // modes 1 and 3 holds an f2c result between 61 and 88. That value is
                        // stepped down, kept at 61 or above and re-encoded by c2f; for example, 72
                        // becomes 71, which gives temp 10 and fahrenheit 1.
                        String value = mTVTemp.getText().toString();
                        int fahrenheit = Integer.parseInt(value);
                        fahrenheit--;
                        if (fahrenheit <= 60) {
                            fahrenheit = 61;
                        }
                        int[] pair = c2f(fahrenheit);
                        mTCLInfo.temp = pair[0];
                        mTCLInfo.fahrenheit = pair[1];
                    }
                    initView();
                }
            }
        });

        mIVPlus.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mTCLInfo.mode != 3 && mTCLInfo.mode != 1) {
                    CommonUnit.toastShow(AirSetModeActivity.this, R.string.forbidden);
                } else {
                    // Raising the shown Celsius value lowers temp, and the floor at 0 caps the
                    // display at 31. For example, temp 1 shows 30, and one press gives temp 0 and
                    // shows 31.
                    if (mTCLInfo.tempUit == 0) {
                        mTCLInfo.temp -= 1;
                        if (mTCLInfo.temp <= 0) {
                            mTCLInfo.temp = 0;
                        }
                    } else {
                        // Same round trip as the minus path, but stepping up and capping at 88,
                        // which c2f maps to temp 0 and fahrenheit 0.
                        String value = mTVTemp.getText().toString();
                        int fahrenheit = Integer.parseInt(value);
                        fahrenheit++;
                        if (fahrenheit >= 89) {
                            fahrenheit = 88;
                        }
                        int[] pair = c2f(fahrenheit);
                        mTCLInfo.temp = pair[0];
                        mTCLInfo.fahrenheit = pair[1];
                    }
                    initView();
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(">>>>>>>>>>>>>>>>>>>>>>>onResume", "");
        // Reloads from the shared device each time the screen comes back, so drawing and edits
        // always start from the device's current settings.
        mTCLInfo = BaseApplication.mControlDevice.getTclInfo();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Draws nothing while mTCLInfo is null. Any exception during drawing is logged, and the views
     * not yet reached keep their old content.
     */
    private void initView() {
        try {
            if (mTCLInfo != null) {
                // Mode 1 gets the mode_heat_bg background; every other mode uses air_bg.
                if (mTCLInfo.mode == 1) {
                    mOpenLayout.setBackgroundResource(R.drawable.mode_heat_bg);
                } else {
                    mOpenLayout.setBackgroundResource(R.drawable.air_bg);
                }
                // A mode without a case here leaves the previous icon in place.
                switch (mTCLInfo.mode) {
                    case 1:
                        mIVMode.setImageResource(R.drawable.mode_heat);
                        break;
                    case 2:
                        mIVMode.setImageResource(R.drawable.mode_dehumidify);
                        break;
                    case 3:
                        mIVMode.setImageResource(R.drawable.mode_cool);
                        break;
                    case 7:
                        mIVMode.setImageResource(R.drawable.mode_fan);
                        break;
                    case 8:
                        mIVMode.setImageResource(R.drawable.mode_auto);
                        break;
                }


                if (mTCLInfo.tempUit == 0) {
                    // In mode 7 the label shows a value built from high8 and high2 rather than the
                    // stored target temp.
                    if (mTCLInfo.mode == 7) {

                        // indoor temperature from the high 8 bits and low 2 bits, in tenths with a 200 offset
                        int Indoorsw = mTCLInfo.high8 << 2;
                        Indoorsw = Indoorsw + mTCLInfo.high2;
                        // Worked example: high8 100 and high2 0 give 400; minus 200 is 200, and
                        // divided by 10 is 20 °C. Integer division drops the tenths, and the
                        // result is clamped to -20..80.
                        int tempC = (Indoorsw - 200) / 10;
                        if (tempC < -20) {
                            tempC = -20;
                        }
                        if (tempC > 80) {
                            tempC = 80;
                        }
                        String tempS = String.valueOf(tempC);
                        mTVTemp.setText(tempS);
                        mTVTempUnit.setText("℃");
                    } else {
                        // The target is shown as 31 - temp, so temp 0..15 covers 31 down to 16.
                        mTVTemp.setText(String.valueOf(31 - mTCLInfo.temp));
                        mTVTempUnit.setText("℃");
                    }


                } else {
                    if (mTCLInfo.mode == 7) {

                        int Indoorsw = mTCLInfo.high8 << 2;
                        Indoorsw = Indoorsw + mTCLInfo.high2;
                        // The same raw value is converted at 0.18 per unit plus 32. For example,
                        // raw 400 gives 200 * 0.18 + 32 = 68 °F, which is then rounded and clamped
                        // to 0..99.
                        double fahrenheit = (Indoorsw - 200) * 0.18 + 32;
                        int tempF = (int) Math.round(fahrenheit);
                        if (tempF < 0) {
                            tempF = 0;
                        } else if (tempF > 99) {
                            tempF = 99;
                        }
                        mTVTemp.setText(String.valueOf(tempF));
                        mTVTempUnit.setText("℉");

                    } else {
                        // f2c turns the stored pair back into a value in 61..88 for display.
                        mTVTemp.setText(String.valueOf(f2c(mTCLInfo.temp, mTCLInfo.fahrenheit)));
                        mTVTempUnit.setText("℉");
                    }
                }
            }

        } catch (Exception e) {
            Log.i("error", e.getMessage(), e);
        }
    }

    private void toTimerActivity(Class<?> cls) {
        Intent timerIntent = new Intent();
        timerIntent.setClass(AirSetModeActivity.this, cls);
        startActivity(timerIntent);
    }

    /**
     * Maps a Fahrenheit value in 61..88 to the temp/fahrenheit pair stored in TCLInfo. temp counts
     * down from 15 at 61 to 0 at 88, and most steps cover two values, with fahrenheit 1 on the
     * second; for example, 64 gives {13, 0} and 65 gives {13, 1}. Steps 14, 9, 4 and 0 each hold
     * one value (63, 72, 81, 88), always with fahrenheit 0. Anything outside the table falls back
     * to {15, 0}, the encoding of 61.
     */
    public int[] c2f(int temper) {


        int[] regs = new int[2];


        if (temper == 61) {
            regs[0] = 15;
            regs[1] = 0;
        } else if (temper == 62) {
            regs[0] = 15;
            regs[1] = 1;
        } else if (temper == 63) {
            regs[0] = 14;
            regs[1] = 0;
        } else if (temper == 64) {
            regs[0] = 13;
            regs[1] = 0;
        } else if (temper == 65) {
            regs[0] = 13;
            regs[1] = 1;
        } else if (temper == 66) {
            regs[0] = 12;
            regs[1] = 0;
        } else if (temper == 67) {
            regs[0] = 12;
            regs[1] = 1;
        } else if (temper == 68) {
            regs[0] = 11;
            regs[1] = 0;
        } else if (temper == 69) {
            regs[0] = 11;
            regs[1] = 1;
        } else if (temper == 70) {
            regs[0] = 10;
            regs[1] = 0;
        } else if (temper == 71) {
            regs[0] = 10;
            regs[1] = 1;
        } else if (temper == 72) {
            regs[0] = 9;
            regs[1] = 0;
        } else if (temper == 73) {
            regs[0] = 8;
            regs[1] = 0;
        } else if (temper == 74) {
            regs[0] = 8;
            regs[1] = 1;
        } else if (temper == 75) {
            regs[0] = 7;
            regs[1] = 0;
        } else if (temper == 76) {
            regs[0] = 7;
            regs[1] = 1;
        } else if (temper == 77) {
            regs[0] = 6;
            regs[1] = 0;
        } else if (temper == 78) {
            regs[0] = 6;
            regs[1] = 1;
        } else if (temper == 79) {
            regs[0] = 5;
            regs[1] = 0;
        } else if (temper == 80) {
            regs[0] = 5;
            regs[1] = 1;
        } else if (temper == 81) {
            regs[0] = 4;
            regs[1] = 0;
        } else if (temper == 82) {
            regs[0] = 3;
            regs[1] = 0;
        } else if (temper == 83) {
            regs[0] = 3;
            regs[1] = 1;
        } else if (temper == 84) {
            regs[0] = 2;
            regs[1] = 0;
        } else if (temper == 85) {
            regs[0] = 2;
            regs[1] = 1;
        } else if (temper == 86) {
            regs[0] = 1;
            regs[1] = 0;
        } else if (temper == 87) {
            regs[0] = 1;
            regs[1] = 1;
        } else if (temper == 88) {
            regs[0] = 0;
            regs[1] = 0;
        } else {
            regs[0] = 15;
            regs[1] = 0;
        }


        return regs;
    }


    /**
     * Inverse of c2f over 61..88: f2c(c2f(x)) equals x for every x in that range. A pair not in
     * the table, such as temp 14 with fahrenheit 1, returns 61.
     */
    public int f2c(int temp, int fahrenheit) {
        int value = 0;
        if (temp == 15 && fahrenheit == 0) {
            value = 61;
        } else if (temp == 15 && fahrenheit == 1) {
            value = 62;
        } else if (temp == 14 && fahrenheit == 0) {
            value = 63;
        } else if (temp == 13 && fahrenheit == 0) {
            value = 64;
        } else if (temp == 13 && fahrenheit == 1) {
            value = 65;
        } else if (temp == 12 && fahrenheit == 0) {
            value = 66;
        } else if (temp == 12 && fahrenheit == 1) {
            value = 67;
        } else if (temp == 11 && fahrenheit == 0) {
            value = 68;
        } else if (temp == 11 && fahrenheit == 1) {
            value = 69;
        } else if (temp == 10 && fahrenheit == 0) {
            value = 70;
        } else if (temp == 10 && fahrenheit == 1) {
            value = 71;
        } else if (temp == 9 && fahrenheit == 0) {
            value = 72;
        } else if (temp == 8 && fahrenheit == 0) {
            value = 73;
        } else if (temp == 8 && fahrenheit == 1) {
            value = 74;
        } else if (temp == 7 && fahrenheit == 0) {
            value = 75;
        } else if (temp == 7 && fahrenheit == 1) {
            value = 76;
        } else if (temp == 6 && fahrenheit == 0) {
            value = 77;
        } else if (temp == 6 && fahrenheit == 1) {
            value = 78;
        } else if (temp == 5 && fahrenheit == 0) {
            value = 79;
        } else if (temp == 5 && fahrenheit == 1) {
            value = 80;
        } else if (temp == 4 && fahrenheit == 0) {
            value = 81;
        } else if (temp == 3 && fahrenheit == 0) {
            value = 82;
        } else if (temp == 3 && fahrenheit == 1) {
            value = 83;
        } else if (temp == 2 && fahrenheit == 0) {
            value = 84;
        } else if (temp == 2 && fahrenheit == 1) {
            value = 85;
        } else if (temp == 1 && fahrenheit == 0) {
            value = 86;
        } else if (temp == 1 && fahrenheit == 1) {
            value = 87;
        } else if (temp == 0 && fahrenheit == 0) {
            value = 88;
        } else {
            value = 61;
        }
        return value;
    }

}
