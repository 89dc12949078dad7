/*
 * An Android screen that controls one air conditioner, whose cached state is the TCLInfo held by
 * BaseApplication.mControlDevice. The power, mode, wind, more and temperature controls each build
 * a TCLInfo and pass it to controlEair. controlEair encodes and sends it, then replaces the cached
 * state with the device's reply and redraws through initView. Temperature clicks are debounced by
 * a Timer, so only the last click in a burst is sent. While the screen is resumed,
 * RefreshAirThread polls the device every three seconds and feeds the same cache-and-redraw path.
 */
package com.ralsadex.oemair.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.broadlink.parse.tclac.BLTclAcParse;
import com.broadlink.parse.tclac.TCLInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.BitMapHelpUnit;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.common.TCLDataParse;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.AsyncTaskCallBack;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.net.ByteResult;
import com.ralsadex.oemair.net.ErrCodeParseUnit;
import com.ralsadex.oemair.net.OnAlertSelect;
import com.ralsadex.oemair.tool.TemperatureTranser;
import com.ralsadex.oemair.view.BLModeAlert;
import com.ralsadex.oemair.view.BLMoreAlert;
import com.ralsadex.oemair.view.BLWindAlert;
import com.ralsadex.oemair.view.FuncPopupWindow;
import com.ralsadex.oemair.view.MyProgressDialog;
import com.ralsadex.oemair.view.OnSingleClickListener;

import java.io.File;
import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The UI thread, the temperature Timer and the polling thread all read and replace
 * BaseApplication.mControlDevice's TCLInfo; views are touched only on the UI thread via
 * runOnUiThread.
 */
public class AirControlActivity extends BaseActivity {

    /**
     * A shared parser from getInstance: setAcInfo encodes a TCLInfo into a command, getAcInfoBytes
     * builds the status query, and parseAcinfo decodes a reply.
     */
    private BLTclAcParse mBLTclAcParse;

    private Button mOpenButton;//打开
    private Button mCloseButton;//关闭
    private Button mModeButton;//模式
    private Button mWindButton;//风
    private Button mTemRedButton;//更多
    private Button mTimeButton;//时间

    private ImageView mSound;// 蜂鸣
    private TextView mTVTemp;// 温度
    private TextView mTVTempUnit;// 温度单位

    private RelativeLayout mOpenLayout;
    private RelativeLayout mCloseLayout;
    private RelativeLayout mLayoutTemp;// 调节温度

    /**
     * Non-null only while the mode dialog is open, so initView can refresh it; the dismiss
     * listener clears it. The wind and more alerts below follow the same rule.
     */
    private BLModeAlert mModeAlert;

    private FrameLayout mLayoutOpenMain;

    private BitmapUtils mBitmapUtils;

    /**
     * True from the start of a send until its onPostExecute; while true, controlEair drops new
     * sends.
     */
    private boolean mInControl = false;
    /**
     * True while a temperature burst is pending; initView then leaves mTVTemp alone, so a poll
     * reply can't overwrite the value the user is choosing.
     */
    private boolean mInControlTemp = false;

    private ImageView mIVMore;// 更多

    private ImageView mIVMinus;
    private ImageView mIVPlus;
    private ImageView mIVMode;

    private ManageDeviceDao mManageDeviceDao;

    private BLWindAlert mBLWindAlert;
    private BLMoreAlert mBLMoreAlert;

    private TextView mOpenTimeButton;//定时开

    /**
     * Polling keeps looping only while this is true; onResume sets it and onPause clears it.
     */
    private boolean mInRefreshIng;

    /**
     * The current polling thread; an older thread stops once this no longer refers to it.
     */
    private RefreshAirThread mRefreshEairThread;

    /**
     * After a completed send, exactly one of these is called from onPostExecute. A send dropped
     * because another is pending calls failedCallback at once.
     */
    public interface ControlCallBack {
        public void succCallback();

        public void failedCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_control_layout);
        // findView must run first, since init and setListener use the views it assigns.
        findView();
        init();
        setListener();
    }

    private void findView() {
        mSound = (ImageView) findViewById(R.id.iv_sound);

        mOpenLayout = (RelativeLayout) findViewById(R.id.open_layout);
        mCloseLayout = (RelativeLayout) findViewById(R.id.close_layout);

        mLayoutOpenMain = (FrameLayout) findViewById(R.id.layout_open_main);

        mOpenButton = (Button) findViewById(R.id.btn_open);
        mCloseButton = (Button) findViewById(R.id.btn_close);

        mTemRedButton = (Button) findViewById(R.id.btn_tem_red);
        mWindButton = (Button) findViewById(R.id.btn_weed);
        mModeButton = (Button) findViewById(R.id.btn_mode);

        mOpenTimeButton = (TextView) findViewById(R.id.tv_open_time);
        mTimeButton = (Button) findViewById(R.id.btn_time);

        mOpenAnimView = findViewById(R.id.open_view);

        mLayoutTemp = (RelativeLayout) findViewById(R.id.layout_temp);

        mTVTemp = (TextView) findViewById(R.id.tv_temp);// 温度
        mTVTempUnit = (TextView) findViewById(R.id.tv_temp_unit);// 温度单位

        mIVMore = (ImageView) findViewById(R.id.iv_more);
        mIVMinus = (ImageView) findViewById(R.id.iv_minus);
        mIVPlus = (ImageView) findViewById(R.id.iv_plus);

        mIVMode = (ImageView) findViewById(R.id.iv_mode);
    }

    private void init() {
        try {
            // The DAO is used by the sound button to persist the buzzing flag.
            mManageDeviceDao = new ManageDeviceDao(OpenHelperManager.getHelper(this,
                    DatabaseHelper.class));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mBLTclAcParse = BLTclAcParse.getInstance();
        loadAnim();

        // Sets only the unit label here; onResume's initView fills in the number.
        if (BaseApplication.mControlDevice.getTclInfo().tempUit == 0) {
            mTVTempUnit.setText("℃");
        } else {
            mTVTempUnit.setText("℉");
        }

        mBitmapUtils = BitMapHelpUnit.getBitmapUtils(this);

        // Needs mBitmapUtils, which is assigned just above.
        loadingBG();
    }

    private void loadAnim() {
        // 放大的动画
        mBigInAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        // Only onAnimationEnd acts: the open-button overlay is hidden once its enter animation
        // finishes.
        mBigInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOpenAnimView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setListener() {
        mIVMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Builds a new popup anchored to the more icon on each click.
                new FuncPopupWindow(AirControlActivity.this, mIVMore).init().show();
            }
        });

        mSound.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Flips the buzzing flag on the device object itself; controlEair copies this flag
                // into every command it sends.
                BaseApplication.mControlDevice.setBuzzing(!BaseApplication.mControlDevice
                        .isBuzzing());

                if (BaseApplication.mControlDevice.isBuzzing()) {
                    mSound.setImageResource(R.drawable.sound_on);
                } else {
                    mSound.setImageResource(R.drawable.sound_off);
                }

                try {
                    // Persists the flag so it outlives this screen.
                    mManageDeviceDao.createOrUpdate(BaseApplication.mControlDevice);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

        mOpenTimeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Timer-on and timer-off settings each open their own activity through
                // toTimerActivity.
                toTimerActivity(SetTimerOnActivity.class);
            }
        });

        mTimeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                toTimerActivity(SetTimerOffActivity.class);
            }
        });

        // 打开
        mOpenButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Plays the overlay animation at once, before the send completes.
                mOpenAnimView.startAnimation(mBigInAnim);
                // Edits a TCLInfo from cloneTCLInfo, not the cached object; the cached state
                // changes only from the device reply in controlEair.
                TCLInfo info = TCLDataParse.cloneTCLInfo(BaseApplication.mControlDevice
                        .getTclInfo());
                // Powers on with the display on and the listed extra functions off.
                info.power = 1;
                info.digitalShow = 1;

                // 防霉功能/模式  仅在制冷/除湿模式下
                info.mouldProof = 0;

                // 3D运转        
                info.fun3D = 0;

                // 强劲模式
                info.powerful = 0;

                // 上下摆风
                info.updownPan = 0;

                // 左右扫风
                info.leftRightPan = 0;

                // 人体感知功能
                info.humanSensetivefun = 0;

                // 健康功能
                info.health = 0;

                // 节能模式(智能节能)
                info.econemy = 0;

                // 睡眠模式
                info.sleepMode = 0;

                // 电伴热
                if (info.mode == 1 || info.mode == 8) {
                    // Only in mode 1 or 8 is electricalHeating switched on; in other modes the
                    // cloned value is kept.
                    info.electricalHeating = 1;
                }

                // Both buttons set normalTimerSwitchFlag and zero both normal timers.
                info.normalTimerSwitchFlag = 1;
                info.normalTimerOn = 0;
                info.normalTimerOff = 0;

                // Goes through the single-send guard; a click while another send is pending is
                // silently dropped.
                controlEair(info);
            }
        });

        // 关闭
        mCloseButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                TCLInfo info = TCLDataParse.cloneTCLInfo(BaseApplication.mControlDevice
                        .getTclInfo());
                // Powering off clears the same functions as powering on, except as noted for
                // mouldProof and electricalHeating.
                info.power = 0;

                // 防霉  仅在制冷/除湿模式下
                if (info.mode != 3 && info.mode != 2) {
                    // mouldProof is kept only in modes 3 and 2; every other mode clears it.
                    info.mouldProof = 0;
                }
                info.fun3D = 0;
                info.powerful = 0;
                info.updownPan = 0;
                info.leftRightPan = 0;
                info.humanSensetivefun = 0;
                info.health = 0;
                info.econemy = 0;

                // 电伴热
                info.electricalHeating = 0;

                info.sleepMode = 0;
                info.normalTimerSwitchFlag = 1;
                info.normalTimerOn = 0;
                info.normalTimerOff = 0;

                controlEair(info);
            }
        });

        // 模式
        mModeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // A fresh alert per click; its field lets initView refresh the dialog while
                // polling updates the state.
                mModeAlert = new BLModeAlert(AirControlActivity.this);
                TCLInfo info = BaseApplication.mControlDevice.getTclInfo();
                // The alert receives the live cached TCLInfo; whatever it returns through onClick
                // goes to controlEair.
                Dialog dialog = mModeAlert.showAlert(AirControlActivity.this, info,
                        new OnAlertSelect() {
                            @Override
                            public void onClick(TCLInfo tclInfo) {
                                controlEair(tclInfo);
                            }
                        });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field stops initView from refreshing a closed dialog.
                        mModeAlert = null;
                    }
                });
            }
        });

        // 风
        mWindButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Same pattern as the mode alert, but this alert is also given the device object.
                mBLWindAlert = new BLWindAlert();
                TCLInfo info = BaseApplication.mControlDevice.getTclInfo();
                Dialog dialog = mBLWindAlert.showAlert(AirControlActivity.this,
                        BaseApplication.mControlDevice, info, new OnAlertSelect() {
                            @Override
                            public void onClick(TCLInfo info) {
                                controlEair(info);
                            }
                        });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mBLWindAlert = null;
                    }
                });
            }
        });

        // 更多
        mTemRedButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The more alert follows the same open, send and clear-on-dismiss pattern.
                mBLMoreAlert = new BLMoreAlert();
                TCLInfo info = BaseApplication.mControlDevice.getTclInfo();
                Dialog dialog = mBLMoreAlert.showAlert(AirControlActivity.this,
                        BaseApplication.mControlDevice, info, new OnAlertSelect() {
                            @Override
                            public void onClick(TCLInfo info) {
                                controlEair(info);
                            }
                        });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mBLMoreAlert = null;
                    }
                });
            }
        });

        mIVMinus.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Temperature can be changed only in mode 3 or 1; TempTimer repeats this check
                // before sending.
                TCLInfo preInfo = BaseApplication.mControlDevice.getTclInfo();
                if (preInfo.mode != 3 && preInfo.mode != 1) {
                    // 送风,除湿,自动模式下 无法操作
                    CommonUnit.toastShow(AirControlActivity.this, R.string.forbidden);
                    return;
                }

                // Keeps poll redraws off mTVTemp until the burst's send finishes.
                mInControlTemp = true;
                // A null timer means a new burst, so the value is seeded from device state;
                // otherwise the pending value keeps accumulating.
                if (mTimerTemp == null) {
                    if (preInfo.tempUit == 0) {
                        // Celsius is stored as a code shown as 31 - code, so minus raises the
                        // code. Example: temp 6 shows 25; minus gives 7, which shows 24.
                        mtemp = preInfo.temp;
                        mtemp++;
                        // 最大值31，最小值16
                        if (mtemp > 15) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.min_value);
                            mtemp = 15;
                        }
                        mTVTemp.setText(String.valueOf(31 - mtemp));
                        mTVTempUnit.setText("℃");
                    } else {
                        // Fahrenheit seeds from the number on screen, not the cached code, and is
                        // then stepped directly, e.g. 72 becomes 71.
                        String temString = mTVTemp.getText().toString();
                        mFahrenheit = Integer.parseInt(temString);
                        mFahrenheit--;

                        // Values of 60 or lower snap to 61, so the Fahrenheit range is 61 to 88.
                        if (mFahrenheit <= 60) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.min_value);
                            mFahrenheit = 61;
                        }
                        mTVTemp.setText(String.valueOf(mFahrenheit));
                        mTVTempUnit.setText("℉");
                    }

                    // Sends 500 ms after the last click unless another click restarts the timer.
                    mTimerTemp = new Timer();
                    mTimerTemp.schedule(new TempTimer(), 500);
                } else {
                    if (preInfo.tempUit == 0) {
                        // Continues from the accumulated mtemp, so several quick clicks step
                        // several degrees before one send.
                        mtemp++;
                        // 最大值31，最小值16
                        if (mtemp > 15) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.min_value);
                            mtemp = 15;
                        }
                        mTVTemp.setText(String.valueOf(31 - mtemp));
                        mTVTempUnit.setText("℃");
                    } else {
                        mFahrenheit--;

                        if (mFahrenheit <= 60) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.min_value);
                            mFahrenheit = 61;
                        }
                        mTVTemp.setText(String.valueOf(mFahrenheit));
                        mTVTempUnit.setText("℉");
                    }

                    // Cancelling the old timer drops its pending task, so only this latest click's
                    // task runs.
                    mTimerTemp.cancel();
                    mTimerTemp = new Timer();
                    mTimerTemp.schedule(new TempTimer(), 500);
                }
            }
        });

        mIVPlus.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                TCLInfo preInfo = BaseApplication.mControlDevice.getTclInfo();
                if (preInfo.mode != 3 && preInfo.mode != 1) {
                    // 送风,除湿,自动模式下 无法操作
                    CommonUnit.toastShow(AirControlActivity.this, R.string.forbidden);
                    return;
                }

                mInControlTemp = true;
                if (mTimerTemp == null) {
                    if (preInfo.tempUit == 0) {
                        // Plus lowers the code. Example: temp 6 shows 25; plus gives 5, which
                        // shows 26.
                        mtemp = preInfo.temp;
                        mtemp--;
                        // 最大31, 最小16
                        if (mtemp <= 0) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.max_value);
                            mtemp = 0;
                        }
                        mTVTemp.setText(String.valueOf(31 - mtemp));
                        mTVTempUnit.setText("℃");
                    } else {
                        String temString = mTVTemp.getText().toString();
                        mFahrenheit = Integer.parseInt(temString);
                        mFahrenheit++;
                        // Values of 89 or higher snap to 88.
                        if (mFahrenheit >= 89) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.max_value);
                            mFahrenheit = 88;
                        }
                        mTVTemp.setText(String.valueOf(mFahrenheit));
                        mTVTempUnit.setText("℉");
                    }
                    mTimerTemp = new Timer();
                    mTimerTemp.schedule(new TempTimer(), 500);
                } else {
                    if (preInfo.tempUit == 0) {
                        mtemp--;
                        // 最大31, 最小16
                        if (mtemp <= 0) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.max_value);
                            mtemp = 0;
                        }
                        mTVTemp.setText(String.valueOf(31 - mtemp));
                        mTVTempUnit.setText("℃");
                    } else {
                        mFahrenheit++;
                        if (mFahrenheit >= 89) {
                            CommonUnit.toastShow(AirControlActivity.this, R.string.max_value);
                            mFahrenheit = 88;
                        }
                        mTVTemp.setText(String.valueOf(mFahrenheit));
                        mTVTempUnit.setText("℉");
                    }

                    // Restarts the 500 ms wait, just as the minus button does.
                    mTimerTemp.cancel();
                    mTimerTemp = new Timer();
                    mTimerTemp.schedule(new TempTimer(), 500);
                }
            }
        });
    }

    /**
     * The Fahrenheit value being chosen in the current burst, as shown on screen.
     */
    private int mFahrenheit;
    /**
     * The Celsius code being chosen in the current burst; the screen shows 31 minus it.
     */
    private int mtemp;
    /**
     * The pending debounce timer; null between bursts, which makes the next click reseed from
     * device state.
     */
    private Timer mTimerTemp;

    /**
     * Runs on the Timer's thread 500 ms after the last temperature click and turns the accumulated
     * value into one send.
     */
    private class TempTimer extends TimerTask {
        // The timer that runs this task: each click assigns mTimerTemp before creating the task.
        private final Timer mTimer = mTimerTemp;

        @Override
        public void run() {
            // The mode is checked again because a poll or another control may have changed it
            // during the delay.
            final TCLInfo preInfo = BaseApplication.mControlDevice.getTclInfo();

            if (preInfo.mode != 3 && preInfo.mode != 1) {
                final TCLInfo info = preInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInControlTemp = false;
                        // Ends the burst and redraws from the cached state, undoing the unsent
                        // on-screen value.
                        initView(info);
                        // 送风,除湿,自动模式下 无法操作
                        CommonUnit.toastShow(AirControlActivity.this, R.string.forbidden);
                    }
                });
            } else {
                // Sets only the temperature on a copy of the latest cached state, so other fields
                // changed during the delay are kept.
                final TCLInfo info = TCLDataParse.cloneTCLInfo(preInfo);
                if (info.tempUit == 0) {
                    info.temp = mtemp;
                } else {
                    // In Fahrenheit mode, c2f turns the shown value into a pair stored as temp and
                    // fahrenheit.
                    int[] pair = TemperatureTranser.c2f(mFahrenheit);

                    info.temp = pair[0];
                    info.fahrenheit = pair[1];
                }

                // When powerful is on, it and both swing flags are cleared along with the
                // temperature change.
                if (info.powerful == 1) {
                    info.powerful = 0;
                    info.updownPan = 0;
                    info.leftRightPan = 0;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // controlEair must run on the UI thread, where mInControl is managed and
                        // the progress dialog is shown.
                        controlEair(info, new ControlCallBack() {
                            @Override
                            public void succCallback() {
                                // Both outcomes end the burst; on success this runs before
                                // controlEair's initView, so the reply's temperature is drawn.
                                mInControlTemp = false;
                            }

                            @Override
                            public void failedCallback() {
                                mInControlTemp = false;
                            }
                        });
                    }
                });
            }

            // Lets the next click start a new burst seeded from the device state, unless a click
            // has already started a newer timer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears only if no click replaced the timer since this task was created; a
                    // newer burst keeps its own timer.
                    if (mTimerTemp == mTimer) {
                        mTimerTemp = null;
                    }
                }
            });
        }
    }

    /**
     * 控制
     * 
     * @param info
     */
    public void controlEair(final TCLInfo info) {
        // With no callback, a send dropped by the busy check leaves no trace.
        controlEair(info, null);
    }

    /**
     * Sends info to the device and, on success, replaces the cached state with what the device
     * reports back, not with info itself. Only one send runs at a time: a call made while another
     * is pending returns at once and calls its callback's failedCallback.
     */
    public void controlEair(final TCLInfo info, final ControlCallBack callback) {
        // Rejects overlapping sends; callers waiting on the result learn of it through
        // failedCallback.
        if (mInControl) {
            if (callback != null) {
                callback.failedCallback();
            }
            return;
        }

        // Set before sending; only onPostExecute clears it, so a send with no result keeps all
        // later sends blocked.
        mInControl = true;

        // Writes the buzzing flag into the caller's info object before it is encoded.
        if (BaseApplication.mControlDevice.isBuzzing()) {
            info.buzzing = 1;
        } else {
            info.buzzing = 0;
        }

        // Encodes info as a command and wraps it for the controlled device.
        String sendData = BLNetworkParser.setData(BaseApplication.mControlDevice,
                mBLTclAcParse.setAcInfo(info));

        // onPreExecute shows a progress dialog that onPostExecute dismisses.
        BaseApplication.mNetUnit.sendData(sendData, new AsyncTaskCallBack() {
            MyProgressDialog mMyProgressDialog;

            @Override
            public void onPreExecute() {
                mMyProgressDialog = MyProgressDialog.createDialog(AirControlActivity.this);
                mMyProgressDialog.setMessage(R.string.waiting);
                mMyProgressDialog.show();
            }

            @Override
            public void onPostExecute(String returnMSG) {
                // Cleared first, so a callback or redraw below may start a new send.
                mInControl = false;
                mMyProgressDialog.dismiss();

                ByteResult result = BLNetworkParser.getByteResult(
                        BaseApplication.mControlDevice, returnMSG);

                // A null result or a non-zero code counts as failure.
                if (result != null && result.getCode() == 0) {
                    // 控制成功

                    TCLInfo tclInfo = new TCLInfo();
                    // The new state is built from the reply data, so the screen shows what the
                    // device reports, not what was sent.
                    TCLDataParse.copyTCLInfoFromAcInfo(tclInfo,
                            mBLTclAcParse.parseAcinfo(result.getData()));

                    // Replaces the shared cache that polling and the alerts also read.
                    BaseApplication.mControlDevice.setTclInfo(tclInfo);

                    if (callback != null) {
                        // Called before initView so a temperature burst has cleared mInControlTemp
                        // and the redraw updates the number.
                        callback.succCallback();
                    }

                    // Also refreshes any open alert dialog.
                    initView(BaseApplication.mControlDevice.getTclInfo());
                } else {
                    // A decoded reply with a non-zero code shows that code's message; no reply at
                    // all shows a network error.
                    if (result != null) {
                        CommonUnit.toastShow(AirControlActivity.this,
                                ErrCodeParseUnit.parser(AirControlActivity.this, result.getCode()));
                        
                        if (callback != null) {
                            callback.failedCallback();
                        }
                    } else {
                        CommonUnit.toastShow(AirControlActivity.this, R.string.err_network);
                        if (callback != null) {
                            callback.failedCallback();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cached state, which may have changed while paused.
        initView(BaseApplication.mControlDevice.getTclInfo());

        // Set before the thread starts so its loop condition holds.
        mInRefreshIng = true;
        // Starts a thread only when none is recorded; onPause clears the record.
        if (mRefreshEairThread == null) {
            mRefreshEairThread = new RefreshAirThread();
            mRefreshEairThread.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling. The interrupt only cuts the sleep short, and the loop ends at its next
        // check, which also ends it once a later onResume has started a new thread.
        mInRefreshIng = false;

        if (mRefreshEairThread != null) {
            mRefreshEairThread.interrupt();
            mRefreshEairThread = null;
        }
    }

    private Animation mBigInAnim;
    private View mOpenAnimView;

    /**
     * 刷新View
     * 
     * @param info
     */
    private void initView(TCLInfo info) {
        // The buzzing icon is always drawn; the parts below need a non-null info.
        if (BaseApplication.mControlDevice.isBuzzing()) {
            mSound.setImageResource(R.drawable.sound_on);
        } else {
            mSound.setImageResource(R.drawable.sound_off);
        }

        if (info != null) {
            // Mode 1 uses the heat background; every other mode uses the default one.
            if (info.mode == 1) {
                mOpenLayout.setBackgroundResource(R.drawable.mode_heat_bg);
            } else {
                mOpenLayout.setBackgroundResource(R.drawable.air_bg);
            }

            // Only power 1 shows the controls; any other value shows the closed layout.
            if (info.power == 1) {
                mOpenLayout.setVisibility(View.VISIBLE);
                mCloseLayout.setVisibility(View.GONE);
            } else {
                mOpenLayout.setVisibility(View.GONE);
                mCloseLayout.setVisibility(View.VISIBLE);
            }

            // A mode outside these five leaves the previous icon.
            switch (info.mode) {
                case 1:
                    mIVMode.setImageResource(R.drawable.mode_heat); // 制热
                    break;

                case 2:
                    mIVMode.setImageResource(R.drawable.mode_dehumidify); // 除湿
                    break;

                case 3:
                    mIVMode.setImageResource(R.drawable.mode_cool); // 制冷
                    break;

                case 7:
                    mIVMode.setImageResource(R.drawable.mode_fan); // 送风
                    break;

                case 8:
                    mIVMode.setImageResource(R.drawable.mode_auto); // 自动
                    break;
            }

            // Skipped during a temperature burst so the value being chosen stays on screen.
            if (!mInControlTemp) {
                if (info.tempUit == 0) {
                    if (info.mode == 7) {
                        // In mode 7 the reading comes from high8 and high2. Example: high8 100 and
                        // high2 2 give 400 + 2 - 200 = 202, and integer division by 10 gives 20,
                        // clamped to -20..80.
                        int indoorTempC = ((info.high8 << 2) + info.high2 - 200) / 10;
                        if (indoorTempC < -20) {
                            indoorTempC = -20;
                        }

                        if (indoorTempC > 80) {
                            indoorTempC = 80;
                        }

                        String showTemp = String.valueOf(indoorTempC);
                        mTVTemp.setText(showTemp);
                        mTVTempUnit.setText("℃");
                    } else {
                        // Outside mode 7, Celsius shows the set point as 31 minus the code.
                        mTVTemp.setText(String.valueOf(31 - info.temp));
                        mTVTempUnit.setText("℃");
                    }
                } else {
                    if (info.mode == 7) {
                        // The same reading in Fahrenheit, rounded: 202 * 0.18 + 32 = 68.36, shown
                        // as 68 and clamped to 0..99.
                        int indoorTempF = (int) Math
                                .round((((info.high8 << 2) + info.high2 - 200) * 0.18) + 32);
                        if (indoorTempF < 0) {
                            indoorTempF = 0;
                        } else if (indoorTempF > 99) {
                            indoorTempF = 99;
                        }

                        mTVTemp.setText(String.valueOf(indoorTempF));
                    } else {
                        // f2c builds the shown Fahrenheit value from both stored fields.
                        mTVTemp.setText(String.valueOf(TemperatureTranser.f2c(info.temp,
                                info.fahrenheit))); // 显示温度
                    }

                    mTVTempUnit.setText("℉");
                }
            }
        }

        // Open alerts refresh even when info is null.
        if (mModeAlert != null) {
            mModeAlert.refreshView();
        }

        if (mBLWindAlert != null) {
            mBLWindAlert.refreshView();
        }

        if (mBLMoreAlert != null) {
            mBLMoreAlert.refreshView();
        }
    }

    private void toTimerActivity(Class<?> cls) {
        // Starts the given activity with no extras.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void loadingBG() {
        // The background comes from a fixed file under Settings.BASE_PATH; when the file is
        // absent, the layout keeps its default background.
        String path = Settings.BASE_PATH + File.separator + "home_bg.png";
        File picFile = new File(path);
        if (picFile.exists()) {
            // BitmapUtils decodes the file, and the callback sets it as the layout background.
            mBitmapUtils.display(mLayoutOpenMain, path, new BitmapLoadCallBack<FrameLayout>() {
                @Override
                public void onLoadCompleted(FrameLayout container, String uri, Bitmap bitmap,
                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                    Log.i("_broadlink", "onLoadCompleted");
                    // The callback is given the container, so the layout is set through it.
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                @Override
                public void onLoadFailed(FrameLayout container, String uri, Drawable drawable) {
                    Log.i("_broadlink", "onLoadFailed");
                }
            });
        }
    }

    class RefreshAirThread extends Thread {
        @Override
        public void run() {
            super.run();

            mBLTclAcParse.getAcInfoBytes();
            // Ends after onPause clears the flag, or once a newer thread replaces this one in
            // mRefreshEairThread.
            while (mInRefreshIng && mRefreshEairThread == this) {
                try {
                    // An interrupt only ends this sleep early; the status request below still runs
                    // once before the loop condition is checked again.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Queries status with the parser's request bytes, wrapped for the controlled
                // device.
                String sendData = BLNetworkParser.setData(BaseApplication.mControlDevice,
                        mBLTclAcParse.getAcInfoBytes());
                // A blocking request, which is why this runs off the UI thread.
                String returnMSG = BaseApplication.mBlNetwork.requestDispatch(sendData);
                ByteResult result = BLNetworkParser.getByteResult(BaseApplication.mControlDevice,
                        returnMSG);

                // Failed or empty replies are ignored; the next poll tries again.
                if (result != null && result.getCode() == 0) {
                    TCLInfo tclInfo = new TCLInfo();
                    TCLDataParse.copyTCLInfoFromAcInfo(tclInfo,
                            mBLTclAcParse.parseAcinfo(result.getData()));

                    // Replaced here on the polling thread, unlike sends, whose replies are applied
                    // on the UI thread.
                    BaseApplication.mControlDevice.setTclInfo(tclInfo);

                    // The redraw is posted to the UI thread and reads the cache at that moment,
                    // not this reply.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView(BaseApplication.mControlDevice.getTclInfo());
                        }
                    });
                }
            }
        }
    }
}
