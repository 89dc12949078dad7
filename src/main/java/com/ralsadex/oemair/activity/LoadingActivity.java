/*
 * Splash screen that prepares the network and the device list, then moves on after a fixed delay.
 * onCreate sets a new NetUnit, creates the network if needed and starts the device refresh. It
 * then loads every stored device into BaseApplication.allDeviceList and sends an add request for
 * each. One timer task runs at 500 ms and, when a company loading image and company info both
 * exist, shows that image as the background. A second task runs at 3000 ms, opens DeviceActivity
 * if company info exists or StartScanQrActivity otherwise, and finishes this screen. The back key
 * is ignored throughout.
 */
package com.ralsadex.oemair.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.BitmapUtil;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.data.ScanDevice;
import com.ralsadex.oemair.db.data.CompanyInfo;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.db.data.dao.CompanyInfoDao;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.net.NetUnit;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BaseActivity {
    private FrameLayout mBodyView;
    // Runs both splash tasks; cancelled at destroy so that a recreated screen's old tasks never run.
    private Timer mTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        mBodyView = (FrameLayout) findViewById(R.id.layout_root);
        // A fresh NetUnit is installed each time this screen is created.
        BaseApplication.mNetUnit = new NetUnit();
        // 查询数据库中的所有设备
        querAllDevice();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, not the UI thread.
                toActivity();
            }
        }, 3000);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                File file = new File(Settings.COMPANY_INFO + File.separator
                        + "loading_640x960.png");
                // Without the image file, or without any company info row, the default layout
                // background stays.
                if (file.exists()) {
                    try {
                        final CompanyInfoDao companyInfoDao = new CompanyInfoDao(getHelper());
                        List<CompanyInfo> companyInfos = companyInfoDao.queryForAll();
                        if (!companyInfos.isEmpty()) {
                            // Decodes the image with Settings.P_WIDTH and Settings.P_HEIGHT passed
                            // as its size.
                            final Bitmap bitmap = BitmapUtil.getBitmapFromFile(file, Settings.P_WIDTH, Settings.P_HEIGHT);
                            if (bitmap != null) {
                                // The view may only be changed on the UI thread, so the decoded
                                // bitmap is handed over there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBodyView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                    }
                                });
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    // 跳转到下面的activity；
    private void toActivity() {
        Intent intent = new Intent();
        try {
            CompanyInfoDao companyInfoDao = new CompanyInfoDao(getHelper());
            List<CompanyInfo> companyInfos = companyInfoDao.queryForAll();
            // Any stored company info row means setup is done, so the device list opens. Otherwise
            // the QR scan screen opens.
            if (!companyInfos.isEmpty()) {
                intent.setClass(LoadingActivity.this, DeviceActivity.class);
            } else {
                intent.setClass(LoadingActivity.this, StartScanQrActivity.class);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error falls back to the QR scan screen rather than staying on the splash.
            intent.setClass(LoadingActivity.this, StartScanQrActivity.class);
        }
        startActivity(intent);
        // Finishing here keeps back navigation from the next screen from returning to the splash.
        finish();

    }

    // 查询数据库中的设备
    private void querAllDevice() {
        if (BaseApplication.mBlNetwork == null) {
            mApplication.initBLNetWork();
        }
        mApplication.startRefreshDevice();
        // 发送添加设备到网关，
        try {
            ManageDeviceDao manageDeviceDao = new ManageDeviceDao(getHelper());
            // Clearing first makes the list match the table exactly, with no duplicates from an
            // earlier load.
            BaseApplication.allDeviceList.clear();
            BaseApplication.allDeviceList.addAll(manageDeviceDao.queryForAll());
            for (ManageDevice device : BaseApplication.allDeviceList) {
                ScanDevice scanDevice = new ScanDevice();
                scanDevice.setName(device.getDeviceName());
                scanDevice.setType(String.valueOf(device.getDeviceType()));
                scanDevice.setId(device.getTerminalId());
                scanDevice.setLock(device.getDeviceLock());
                scanDevice.setMac(device.getDeviceMac());
                scanDevice.setPassword(device.getDevicePassword());
                scanDevice.setKey(device.getPublicKey());
                scanDevice.setSubdevice(device.getSubDevice());
                // Copies each stored device's fields into a ScanDevice and sends an add request.
                // The reply is not checked.
                BaseApplication.mBlNetwork.requestDispatch(BLNetworkParser.addDevice(scanDevice));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
