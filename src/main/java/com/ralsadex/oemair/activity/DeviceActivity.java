/*
 * Shows the stored devices in a pull-to-refresh list and keeps each row's status current by
 * querying every device in turn, on a ten-second timer while the screen is in front and again on
 * each pull. On the first resume with an empty shared list, the devices are loaded from the
 * database into BaseApplication.allDeviceList and registered with the network layer.
 * refreshDeviceList copies that shared list into the adapter's list, then stores each parsed
 * status on the same device objects. Tapping a row queries that device once and opens the control
 * screen only on result code 0. Long-pressing deletes the device, and the overflow menu leads to
 * settings or to a camera or gallery then crop flow that saves a background image.
 */
package com.ralsadex.oemair.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.broadlink.parse.tclac.BLTclAcParse;
import com.broadlink.parse.tclac.TCLInfo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.adapter.DeviceAdapter;
import com.ralsadex.oemair.common.BitMapHelpUnit;
import com.ralsadex.oemair.common.BitmapUtil;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.FileUtils;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.common.TCLDataParse;
import com.ralsadex.oemair.data.ScanDevice;
import com.ralsadex.oemair.data.UpdateInfo;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.AsyncTaskCallBack;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.net.ByteResult;
import com.ralsadex.oemair.net.ErrCodeParseUnit;
import com.ralsadex.oemair.view.BLListAlert;
import com.ralsadex.oemair.view.BLPopupWindow;
import com.ralsadex.oemair.view.MyProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceActivity extends TitleActivity {

    private ListView mDeviceListView;
    /**
     * Shared with DeviceAdapter by reference, so clearing, filling or removing entries here is
     * what the list view shows after notifyDataSetChanged; the field is written by the UI thread
     * and read from timer and refresh threads.
     */
    private volatile List<ManageDevice> mDeviceList = new ArrayList<ManageDevice>();
    private DeviceAdapter mDeviceAdapter;
    /**
     * True only for the two seconds after a first back press; a second press in that window exits.
     */
    private boolean mCanExit;
    private Timer mExitTimer;
    /**
     * Created in onResume and cancelled and nulled in onPause, so polling runs only while the
     * activity is resumed.
     */
    private Timer mRefreshDeviceTimer;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private LinearLayout mAddDevice;
    private BLTclAcParse mBLTclAcParse;
    private BitmapUtils mBitmapUtils;

    /**
     * Request codes for startActivityForResult; NONE is instead compared with the result code, and
     * 0 is the value Android uses for a cancelled result.
     */
    private static final int NONE = 0;
    private static final int PHOTOHRAPH = 1;// 拍照
    private static final int PHOTOZOOM = 2;
    private static final int PHOTO_CODE = 3; // 结果
    private static final int MASTERPLATE = 4;

    /**
     * Parallel to mPopTexts: index 0 is the background entry and index 1 the settings entry,
     * matching the positions handled in the popup's click switch.
     */
    int[] mPopDrawLefts = {R.drawable.wallpaper, R.drawable.set};

    int[] mPopTexts = {R.string.background, R.string.setting};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list_layout);
        setTitle(R.string.device_list);
        mBLTclAcParse = BLTclAcParse.getInstance();
        findView();
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mBitmapUtils = BitMapHelpUnit.getBitmapUtils(this);
        setListener();
        // The adapter holds mDeviceList itself, not a copy, which is why the refresh code must
        // fill this same list rather than assign a new one.
        mDeviceAdapter = new DeviceAdapter(DeviceActivity.this, mDeviceList);
        mDeviceListView.setAdapter(mDeviceAdapter);
        // Runs the version check once per creation; its dialog appears only if the server answers
        // in time.
        new CheckUpdateTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads and registers devices only when the shared list is empty, so returning from other
        // screens does not reload the database each time.
        if (BaseApplication.allDeviceList.size() == 0) {
            querAllDevice();
        }
        // A delay of 0 makes the first refresh start at once, then every 10000 ms on the Timer's
        // own thread, which is why refreshDeviceList can make network calls directly.
        mRefreshDeviceTimer = new Timer();
        mRefreshDeviceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A run already queued when onPause nulls the field then skips the refresh.
                if (mRefreshDeviceTimer != null) {
                    refreshDeviceList();
                }
            }
        }, 0, 10000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRefreshDeviceTimer != null) {
            mRefreshDeviceTimer.cancel();
            mRefreshDeviceTimer = null;
        }
    }

    private void findView() {
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mDeviceListView = (ListView) findViewById(R.id.device_list_view);
        mAddDevice = (LinearLayout) findViewById(R.id.add_device_layout);
    }

    private void setListener() {
        mIVRight.setVisibility(View.VISIBLE);
        mIVRight.setImageResource(R.drawable.more);
        mIVRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BLPopupWindow blPopupWindow = new BLPopupWindow(DeviceActivity.this, mIVRight,
                        mPopDrawLefts, mPopTexts, new BLPopupWindow.OnItemClickCallBack() {

                            @Override
                            public void onClick(int position) {
                                // Position 0 opens the picture source list (camera or gallery),
                                // position 1 opens the refresh settings screen; other positions do
                                // nothing.
                                switch (position) {
                                    case 0:
                                        BLListAlert.showAlert(DeviceActivity.this, null,
                                                getResources().getStringArray(
                                                        R.array.chose_picture_array),
                                                new BLListAlert.OnAlertSelectId() {

                                                    @Override
                                                    public void onClick(int whichButton) {
                                                        // whichButton follows the order of
                                                        // R.array.chose_picture_array: 0 goes to the camera,
                                                        // 1 to the gallery picker.
                                                        switch (whichButton) {
                                                            case 0:
                                                                initCamera();
                                                                break;
                                                            case 1:
                                                                starrtToImage();
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                });
                                        break;
                                    case 1:
                                        startActivity(new Intent(DeviceActivity.this,
                                                RefreshSettingActivity.class));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                blPopupWindow.show();
            }

        });
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Moved off the UI thread because refreshDeviceList sends one request per device
                // and waits for each reply; the method is synchronized, so a pull during a timer
                // refresh waits for it to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDeviceList();
                    }
                }).start();
            }
        });
        mAddDevice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DeviceActivity.this, ConfigDeviceActivity.class);
                startActivity(intent);
            }
        });

        // 点击单元，发送并处理数据，跳转设备控制页面
        mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped device globally so the callback below and AirControlActivity
                // work on the same object.
                BaseApplication.mControlDevice = mDeviceList.get(position);
                // Builds a status query for this device from the parser's query bytes, the same
                // request the periodic refresh sends.
                String sendData = BLNetworkParser.setData(BaseApplication.mControlDevice,
                        mBLTclAcParse.getAcInfoBytes());
                BaseApplication.mNetUnit.sendData(sendData, new AsyncTaskCallBack() {
                    MyProgressDialog mMyProgressDialog;

                    @Override
                    public void onPreExecute() {
                        mMyProgressDialog = MyProgressDialog.createDialog(DeviceActivity.this);
                        mMyProgressDialog.setMessage(R.string.logining);
                        mMyProgressDialog.show();
                    }

                    @Override
                    public void onPostExecute(String returnMSG) {
                        // The dialog is dismissed before parsing so it closes on every outcome:
                        // success, device error code or no reply.
                        mMyProgressDialog.dismiss();
                        ByteResult result = BLNetworkParser.getByteResult(
                                BaseApplication.mControlDevice, returnMSG);
                        // Code 0 means success: the reply data is parsed into a fresh TCLInfo
                        // attached to the device before the control screen starts. A non-zero code
                        // is shown as its parsed error text; a null result (no parsable reply)
                        // shows the generic network error.
                        if (result != null && result.getCode() == 0) {
                            TCLInfo tclInfo = new TCLInfo();
                            TCLDataParse.copyTCLInfoFromAcInfo(tclInfo,
                                    mBLTclAcParse.parseAcinfo(result.getData()));
                            BaseApplication.mControlDevice.setTclInfo(tclInfo);
                            Intent intent = new Intent(DeviceActivity.this, AirControlActivity.class);
                            startActivity(intent);
                        } else if (result != null) {
                            CommonUnit.toastShow(DeviceActivity.this, ErrCodeParseUnit.parser(
                                    DeviceActivity.this, result.getCode()));
                        } else {
                            CommonUnit.toastShow(DeviceActivity.this, R.string.err_network);
                        }

                    }
                });
            }
        });
        mDeviceListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                    long id) {
                new AlertDialog.Builder(DeviceActivity.this).setTitle(R.string.hint)
                        .setMessage(R.string.delete_device_hint)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position was captured when the long press happened and is read
                                // again when Yes is tapped.
                                ManageDevice device = mDeviceList.get(position);

                                // The database, network and icon cleanup runs in the background,
                                // while the in-memory lists below are updated at once without
                                // waiting for it.
                                new DeleteDeviceAsyncTask(device).execute();

                                // Removed from both lists: the shared list feeds later refreshes,
                                // mDeviceList feeds the adapter.
                                BaseApplication.allDeviceList.remove(device);
                                mDeviceList.remove(device);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDeviceAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }).setNegativeButton(R.string.cancel, null).show();

                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * synchronized so the timer thread and a pull-to-refresh thread never run the request loop at
     * the same time; each call still builds its own snapshot.
     */
    private synchronized void refreshDeviceList() {
        final List<ManageDevice> listDevice = new ArrayList<ManageDevice>();
        // A snapshot lets the loop iterate while the UI thread clears and refills mDeviceList;
        // addAll copies references, so a status set on a snapshot entry is the one the adapter
        // displays.
        listDevice.addAll(BaseApplication.allDeviceList);
        // The adapter's list changes on the UI thread only, where the list view reads it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDeviceList.clear();
                mDeviceList.addAll(listDevice);
            }
        });
        // Devices are queried one after another on this thread, so with three devices the loop
        // waits for three replies in sequence.
        for (int i = 0; i < listDevice.size(); i++) {
            ManageDevice device = listDevice.get(i);
            String sendData = BLNetworkParser.setData(device, mBLTclAcParse.getAcInfoBytes());
            String returnMSG = BaseApplication.mBlNetwork.requestDispatch(sendData);
            ByteResult result = BLNetworkParser.getByteResult(device, returnMSG);
            // On a failed or missing reply the device keeps its previous TCLInfo, so its row shows
            // the last known status rather than being cleared.
            if (result != null && result.getCode() == 0) {
                TCLInfo tclInfo = new TCLInfo();
                TCLDataParse.copyTCLInfoFromAcInfo(tclInfo,
                        mBLTclAcParse.parseAcinfo(result.getData()));
                device.setTclInfo(tclInfo);
            }
            // Notifying after each device lets rows update as their replies arrive instead of all
            // at the end.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDeviceAdapter.notifyDataSetChanged();
                }
            });
        }

        // Always posted after the loop, so the pull indicator stops even if every device failed;
        // for timer runs it is called while no pull is in progress.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds closes this activity and calls mApplication.finish().
        if (mCanExit) {
            finish();
            mApplication.finish();
        } else {
            mCanExit = true;
            Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT).show();
            // After 2000 ms the timer thread resets the flag, so a later single press only shows
            // the hint again.
            mExitTimer = new Timer();
            mExitTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mCanExit = false;
                }
            }, 2000);
        }
    }

    private void querAllDevice() {
        // The network object must exist before the requestDispatch calls in the loop below.
        if (BaseApplication.mBlNetwork == null) {
            mApplication.initBLNetWork();
        }
        try {
            ManageDeviceDao manageDeviceDao = new ManageDeviceDao(getHelper());
            // Cleared before the query; if queryForAll throws, the shared list stays empty and no
            // devices are registered.
            BaseApplication.allDeviceList.clear();
            BaseApplication.allDeviceList.addAll(manageDeviceDao.queryForAll());
            // Each stored device is copied field by field into a ScanDevice and registered with
            // the network layer through an add-device request, so later status queries to it can
            // be dispatched; the replies are not checked.
            for (ManageDevice manageDevice : BaseApplication.allDeviceList) {
                ScanDevice scanDevice = new ScanDevice();
                scanDevice.setName(manageDevice.getDeviceName());
                scanDevice.setType(String.valueOf(manageDevice.getDeviceType()));
                scanDevice.setId(manageDevice.getTerminalId());
                scanDevice.setLock(manageDevice.getDeviceLock());
                scanDevice.setMac(manageDevice.getDeviceMac());
                scanDevice.setPassword(manageDevice.getDevicePassword());
                scanDevice.setKey(manageDevice.getPublicKey());
                scanDevice.setSubdevice(manageDevice.getSubDevice());
                BaseApplication.mBlNetwork.requestDispatch(BLNetworkParser.addDevice(scanDevice));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera writes its full image to temp_image.png in the cache folder, and onActivityResult
     * reads that file by path.
     */
    private void initCamera() {
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Settings.CACHE_PATH, "temp_image.png")));
        startActivityForResult(cameraintent, PHOTOHRAPH);
    }

    private void starrtToImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTOZOOM);
    }

    /**
     * Results chain through request codes: camera or gallery results start CropActivity with
     * PHOTO_CODE, and the crop result saves the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0, as on cancel, ends handling for every request code.
        if (resultCode == NONE)
            return;
        // Handled before the null-data check because it uses the file the camera was told to
        // write, not the returned intent.
        if (requestCode == PHOTOHRAPH) {
            startPhotoZoom(null, Settings.CACHE_PATH + File.separator + "temp_image.png");
        }
        // Gallery and crop results both need the returned intent: the picked URI or the cropped
        // file path.
        if (data == null)
            return;
        if (requestCode == PHOTOZOOM) {
            startPhotoZoom(data.getData(), null);
        }
        if (requestCode == PHOTO_CODE) {
            // Checked separately because any non-zero code other than RESULT_OK would otherwise be
            // treated as a finished crop.
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = BitmapUtil.getBitmapFromFile(new File(data
                        .getStringExtra("data")));
                String picPath = Settings.BASE_PATH + File.separator + "home_bg.png";
                // Scaled to half the screen size before saving; if Settings.P_WIDTH were 1080 and
                // P_HEIGHT 1920, home_bg.png would be 540 by 960.
                FileUtils.saveBitmapToFile(BitmapUtil.changBitmapSize(bitmap,
                        Settings.P_WIDTH / 2, Settings.P_HEIGHT / 2), picPath);
                BitmapUtils bitmapUtils = BitMapHelpUnit.getBitmapUtils(DeviceActivity.this);
                // Clearing the cached entry for the saved path means the image is read again from
                // disk rather than served from the cache.
                bitmapUtils.clearCache(picPath);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exactly one of uri (gallery) and filePath (camera) is non-null; the crop area is half the
     * screen in each direction, matching the size used when saving.
     */
    public void startPhotoZoom(Uri uri, String filePath) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_CROP_X", Settings.P_WIDTH / 2);
        intent.putExtra("INTENT_CROP_Y", Settings.P_HEIGHT / 2);
        intent.putExtra("INTENT_IMAGE_URI", uri);
        intent.putExtra("INTENT_IMAGE_PATH", filePath);
        intent.setClass(DeviceActivity.this, CropActivity.class);
        startActivityForResult(intent, PHOTO_CODE);
    }

    /**
     * Fetches the version file off the UI thread and returns null on any failure, including a
     * non-200 response, so onPostExecute then shows nothing.
     */
    private class CheckUpdateTask extends AsyncTask<Void, Void, UpdateInfo> {

        @Override
        protected UpdateInfo doInBackground(Void... params) {
            ByteArrayOutputStream baos = null;
            InputStream inputStream = null;
            try {
                baos = new ByteArrayOutputStream();
                URL url = new URL("http://updates.example/soft/app/AirConCommonVersion.html");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect step is bounded at 4 seconds; no read timeout is set.
                conn.setConnectTimeout(4 * 1000);
                conn.setRequestMethod("GET");
                // The body is read in 1024-byte chunks into memory, then decoded and parsed as
                // JSON into UpdateInfo.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    // new String(byte[]) uses the platform default charset.
                    String result = new String(baos.toByteArray());
                    Gson mJson = new Gson();
                    UpdateInfo updateInfo = mJson.fromJson(result, UpdateInfo.class);
                    return updateInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final UpdateInfo result) {
            // Prompt whenever the server version differs from this build's version
            if (result != null && 21 != result.getVersion()) {
                // setCancelable(false) means the dialog closes only through one of its buttons;
                // Yes passes the server-supplied URL to mApplication.updateApk.
                new AlertDialog.Builder(DeviceActivity.this).setMessage(result.getUpdates())
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mApplication.updateApk(result.getUrl());
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
            }
        }

    }

    /**
     * Deletes one device off the UI thread behind a waiting dialog that is dismissed when the work
     * returns.
     */
    private class DeleteDeviceAsyncTask extends AsyncTask<Void, Void, Void> {
        MyProgressDialog mMyProgressDialog;
        private ManageDevice mDevice;

        public DeleteDeviceAsyncTask(ManageDevice manageDevice) {
            mDevice = manageDevice;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMyProgressDialog = MyProgressDialog.createDialog(DeviceActivity.this);
            mMyProgressDialog.setMessage(R.string.waiting);
            mMyProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ManageDeviceDao dao = new ManageDeviceDao(getHelper());
                // The device MAC is used as the database id; a failed delete is logged and the
                // network and icon cleanup still run.
                dao.deleteById(mDevice.getDeviceMac());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Asks the network layer to forget the device by MAC; the reply is only logged.
            String sendData = BLNetworkParser.deleteDevice(mDevice.getDeviceMac());
            Log.i("_broadlink", "del_send:" + sendData);
            String result = BaseApplication.mBlNetwork.requestDispatch(sendData);
            Log.i("_broadlink", "del_rec:" + result);
            // The icon file is named after the MAC with its separators removed, plus .png, inside
            // the device icon folder.
            String iconPath = Settings.DEVICE_ICON_PATH + File.separator
                    + CommonUnit.clearMacSplit(mDevice.getDeviceMac()) + ".png";
            File fileIcon = new File(iconPath);
            if (fileIcon.exists()) {
                fileIcon.delete();
            }
            // Both the disk and memory cache entries are dropped so no stale icon is shown later
            // for that path.
            mBitmapUtils.clearCache(iconPath);
            mBitmapUtils.clearMemoryCache(iconPath);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            mMyProgressDialog.dismiss();
        }
    }

    /**
     * Deletes only the database row by MAC, without the network request or icon cleanup that
     * DeleteDeviceAsyncTask also does.
     */
    class DeleteDeviceThread extends Thread {

        ManageDevice manageDevice;

        DeleteDeviceThread(ManageDevice manageDevice) {
            this.manageDevice = manageDevice;
        }

        public void run() {
            super.run();
            try {
                ManageDeviceDao dao = new ManageDeviceDao(getHelper());
                dao.deleteById(manageDevice.getDeviceMac());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
