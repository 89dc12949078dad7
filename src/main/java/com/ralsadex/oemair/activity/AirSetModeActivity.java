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
                if (mTCLInfo.mode != 3 && mTCLInfo.mode != 1) {
                    CommonUnit.toastShow(AirSetModeActivity.this, R.string.forbidden);
                } else {
                    if (mTCLInfo.tempUit == 0) {
                        mTCLInfo.temp += 1;
                        if (mTCLInfo.temp > 15) {
                            mTCLInfo.temp = 15;
                        }
                    } else {
                        String value = mTVTemp.getText().toString();
                        int LCValue = Integer.parseInt(value);
                        LCValue--;
                        if (LCValue <= 60) {
                            LCValue = 61;
                        }
                        int[] ss = c2f(LCValue);
                        mTCLInfo.temp = ss[0];
                        mTCLInfo.fahrenheit = ss[1];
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
                    if (mTCLInfo.tempUit == 0) {
                        mTCLInfo.temp -= 1;
                        if (mTCLInfo.temp <= 0) {
                            mTCLInfo.temp = 0;
                        }
                    } else {
                        String value = mTVTemp.getText().toString();
                        int LCValue = Integer.parseInt(value);
                        LCValue++;
                        if (LCValue >= 89) {
                            LCValue = 88;
                        }
                        int[] ss = c2f(LCValue);
                        mTCLInfo.temp = ss[0];
                        mTCLInfo.fahrenheit = ss[1];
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
        mTCLInfo = BaseApplication.mControlDevice.getTclInfo();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        try {
            if (mTCLInfo != null) {
                if (mTCLInfo.mode == 1) {
                    mOpenLayout.setBackgroundResource(R.drawable.mode_heat_bg);
                } else {
                    mOpenLayout.setBackgroundResource(R.drawable.air_bg);
                }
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
                    if (mTCLInfo.mode == 7) {

                        // indoor temperature from the high 8 bits and low 2 bits, in tenths with a 200 offset
                        int Indoorsw = mTCLInfo.high8 << 2;
                        Indoorsw = Indoorsw + mTCLInfo.high2;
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
                        mTVTemp.setText(String.valueOf(31 - mTCLInfo.temp));
                        mTVTempUnit.setText("℃");
                    }


                } else {
                    if (mTCLInfo.mode == 7) {

                        int Indoorsw = mTCLInfo.high8 << 2;
                        Indoorsw = Indoorsw + mTCLInfo.high2;
                        double tempC = (Indoorsw - 200) * 0.18 + 32;
                        int tempF = (int) Math.round(tempC);
                        if (tempF < 0) {
                            tempF = 0;
                        } else if (tempF > 99) {
                            tempF = 99;
                        }
                        mTVTemp.setText(String.valueOf(tempF));
                        mTVTempUnit.setText("℉");

                    } else {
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

    public int[] c2f(int halftemp) {


        int[] regs = new int[2];


        if (halftemp == 61) {
            regs[0] = 15;
            regs[1] = 0;
        } else if (halftemp == 62) {
            regs[0] = 15;
            regs[1] = 1;
        } else if (halftemp == 63) {
            regs[0] = 14;
            regs[1] = 0;
        } else if (halftemp == 64) {
            regs[0] = 13;
            regs[1] = 0;
        } else if (halftemp == 65) {
            regs[0] = 13;
            regs[1] = 1;
        } else if (halftemp == 66) {
            regs[0] = 12;
            regs[1] = 0;
        } else if (halftemp == 67) {
            regs[0] = 12;
            regs[1] = 1;
        } else if (halftemp == 68) {
            regs[0] = 11;
            regs[1] = 0;
        } else if (halftemp == 69) {
            regs[0] = 11;
            regs[1] = 1;
        } else if (halftemp == 70) {
            regs[0] = 10;
            regs[1] = 0;
        } else if (halftemp == 71) {
            regs[0] = 10;
            regs[1] = 1;
        } else if (halftemp == 72) {
            regs[0] = 9;
            regs[1] = 0;
        } else if (halftemp == 73) {
            regs[0] = 8;
            regs[1] = 0;
        } else if (halftemp == 74) {
            regs[0] = 8;
            regs[1] = 1;
        } else if (halftemp == 75) {
            regs[0] = 7;
            regs[1] = 0;
        } else if (halftemp == 76) {
            regs[0] = 7;
            regs[1] = 1;
        } else if (halftemp == 77) {
            regs[0] = 6;
            regs[1] = 0;
        } else if (halftemp == 78) {
            regs[0] = 6;
            regs[1] = 1;
        } else if (halftemp == 79) {
            regs[0] = 5;
            regs[1] = 0;
        } else if (halftemp == 80) {
            regs[0] = 5;
            regs[1] = 1;
        } else if (halftemp == 81) {
            regs[0] = 4;
            regs[1] = 0;
        } else if (halftemp == 82) {
            regs[0] = 3;
            regs[1] = 0;
        } else if (halftemp == 83) {
            regs[0] = 3;
            regs[1] = 1;
        } else if (halftemp == 84) {
            regs[0] = 2;
            regs[1] = 0;
        } else if (halftemp == 85) {
            regs[0] = 2;
            regs[1] = 1;
        } else if (halftemp == 86) {
            regs[0] = 1;
            regs[1] = 0;
        } else if (halftemp == 87) {
            regs[0] = 1;
            regs[1] = 1;
        } else if (halftemp == 88) {
            regs[0] = 0;
            regs[1] = 0;
        } else {
            regs[0] = 15;
            regs[1] = 0;
        }


        return regs;
    }


    public int f2c(int haftTemp, int h) {
        int value = 0;
        if (haftTemp == 15 && h == 0) {
            value = 61;
        } else if (haftTemp == 15 && h == 1) {
            value = 62;
        } else if (haftTemp == 14 && h == 0) {
            value = 63;
        } else if (haftTemp == 13 && h == 0) {
            value = 64;
        } else if (haftTemp == 13 && h == 1) {
            value = 65;
        } else if (haftTemp == 12 && h == 0) {
            value = 66;
        } else if (haftTemp == 12 && h == 1) {
            value = 67;
        } else if (haftTemp == 11 && h == 0) {
            value = 68;
        } else if (haftTemp == 11 && h == 1) {
            value = 69;
        } else if (haftTemp == 10 && h == 0) {
            value = 70;
        } else if (haftTemp == 10 && h == 1) {
            value = 71;
        } else if (haftTemp == 9 && h == 0) {
            value = 72;
        } else if (haftTemp == 8 && h == 0) {
            value = 73;
        } else if (haftTemp == 8 && h == 1) {
            value = 74;
        } else if (haftTemp == 7 && h == 0) {
            value = 75;
        } else if (haftTemp == 7 && h == 1) {
            value = 76;
        } else if (haftTemp == 6 && h == 0) {
            value = 77;
        } else if (haftTemp == 6 && h == 1) {
            value = 78;
        } else if (haftTemp == 5 && h == 0) {
            value = 79;
        } else if (haftTemp == 5 && h == 1) {
            value = 80;
        } else if (haftTemp == 4 && h == 0) {
            value = 81;
        } else if (haftTemp == 3 && h == 0) {
            value = 82;
        } else if (haftTemp == 3 && h == 1) {
            value = 83;
        } else if (haftTemp == 2 && h == 0) {
            value = 84;
        } else if (haftTemp == 2 && h == 1) {
            value = 85;
        } else if (haftTemp == 1 && h == 0) {
            value = 86;
        } else if (haftTemp == 1 && h == 1) {
            value = 87;
        } else if (haftTemp == 0 && h == 0) {
            value = 88;
        } else {
            value = 61;
        }
        return value;
    }

}
