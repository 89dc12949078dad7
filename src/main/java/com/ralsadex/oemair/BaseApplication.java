/*
 * Sets up app-wide state when the process starts: display size, status bar height and storage
 * folders go into Settings, and the device DAO is opened. A crash handler finishes tracked
 * activities and exits. Static fields hold the BLNetwork instance, the in-memory device list and
 * the control device, shared with the rest of the app. A background thread polls BLNetwork every
 * three seconds and reconciles devices of type 14 or 20014 with the database, that list and the
 * network's own registry. An AsyncTask downloads an update APK with a progress notification,
 * checks its signature against the installed package and opens the installer. The refresh thread
 * calls mBlNetwork without a null check, so initBLNetWork should run before startRefreshDevice;
 * until then each poll throws and is caught.
 */
package com.ralsadex.oemair;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import cn.com.broadlink.blnetwork.BLNetwork;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralsadex.oemair.activity.DeviceActivity;
import com.ralsadex.oemair.common.FileUtils;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.data.ScanDevice;
import com.ralsadex.oemair.data.http.ApkAccessor;
import com.ralsadex.oemair.data.http.DownloadAccessor;
import com.ralsadex.oemair.data.http.DownloadParameter;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.net.NetUnit;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {

    /**
     * Activities that clearActivityList and finish close. The crash handler exits the process only
     * while this list is non-empty.
     */
    public List<Activity> mActivityList = new ArrayList<Activity>();

    /**
     * Set lazily by initBLNetWork and set back to null by finish, so a later initBLNetWork creates
     * a fresh instance.
     */
    public static BLNetwork mBlNetwork;

    /**
     * In-memory copy of managed devices. The refresh thread appends newly seen devices and edits
     * entries whose MAC matches a changed device.
     */
    public static List<ManageDevice> allDeviceList = new ArrayList<ManageDevice>();

    private ManageDeviceDao mManageDeviceDao;

    /**
     * Non-null while a refresh thread is running. The thread's loop reads this field, so setting
     * it to null ends polling after the current pass.
     */
    public DeviceRefreshThread mDeviceRefreshThread = null;

    public static NetUnit mNetUnit;

    public static ManageDevice mControlDevice;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Paths must be in Settings before anything reads them, so start runs first.
        start();
        initDataBaseDao();
        // The exit work runs on a new thread while the crashing thread only logs. With no tracked
        // activities nothing is finished and the process is not exited here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (mActivityList.size() > 0) {
                            finish();
                            System.exit(0);
                        }
                    }
                }).start();
                Log.e(BaseApplication.class.getName(), ex.getMessage(), ex);
            }
        });
    }

    public void start() {

        // Screen size in pixels as reported when the application is created.
        Settings.P_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        Settings.P_WIDTH = getResources().getDisplayMetrics().widthPixels;

        Settings.STATUS_HEIGHT = getStatusBarHeight();

        // Initialize path
        String basePath, sharedDataPath, tempPath, deviceIconPath, deviceAllIconPath;
        String cachePath, companyInfoPath;
        String folderName = "OEMac";
        // Uses an "OEMac" folder on external storage when it is mounted, otherwise under the data
        // directory plus "/data/".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            basePath = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + folderName;
        } else {
            basePath = Environment.getDataDirectory().getPath() + "/data/" + folderName;
        }

        // File.separator is "/" on Android, so mixing it with literal "/" gives uniform paths.
        sharedDataPath = basePath + File.separator + "SharedData";
        tempPath = basePath + "/temp";
        cachePath = basePath + "/cache";
        deviceIconPath = basePath + File.separator + "DeviceIcon";
        deviceAllIconPath = basePath + File.separator + "AllDeviceIcon";
        companyInfoPath = sharedDataPath + File.separator + "CompanyInfo";

        Settings.BASE_PATH = basePath;
        Settings.SHARED_PATH = sharedDataPath;
        Settings.TEMP_PATH = tempPath;
        Settings.CACHE_PATH = cachePath;
        Settings.DEVICE_ICON_PATH = deviceIconPath;
        Settings.DEVICE_ALL_ICON_PATH = deviceAllIconPath;
        Settings.COMPANY_INFO = companyInfoPath;

        // mkdirs also creates missing parents and returns false when the folder already exists;
        // results are ignored, so repeat launches are harmless.
        new File(basePath).mkdirs();
        new File(tempPath).mkdirs();
        new File(cachePath).mkdirs();

        new File(deviceIconPath).mkdirs();
        new File(deviceAllIconPath).mkdirs();
        // Each .nomedia entry is made with mkdirs, so it is created as a directory inside its
        // folder.
        new File(deviceIconPath, ".nomedia").mkdirs();
        new File(deviceAllIconPath, ".nomedia").mkdirs();
        new File(sharedDataPath).mkdirs();
        new File(companyInfoPath).mkdirs();
        new File(companyInfoPath, ".nomedia").mkdirs();
    }

    @SuppressWarnings("rawtypes")
    private int getStatusBarHeight() {
        Class c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
        }
        return statusBarHeight;
    }

    /**
     * Finishes every tracked activity by index, then empties the list so no activity is finished
     * twice.
     */
    public void clearActivityList() {
        for (int i = 0; i < mActivityList.size(); i++) {
            Activity activity = mActivityList.get(i);
            activity.finish();
        }
        mActivityList.clear();
    }

    /**
     * Creates the BLNetwork singleton only once but sends the init request on every call. The
     * reply is expected as JSON with "code" and "msg"; a reply that fails to parse is only
     * printed.
     */
    public void initBLNetWork() {

        if (mBlNetwork == null) {
            mBlNetwork = BLNetwork.getInstanceBLNetwork(this);
        }

        String mResult = mBlNetwork.requestDispatch(BLNetworkParser.init());
        try {
            JSONObject jResult = new JSONObject(mResult);
            Log.d("_broadlink", "==========code:" + jResult.getInt("code") + ";msg:"
                    + jResult.getString("msg") + "==========");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void finish() {

        // Activities are closed before the cache folder is deleted and the network reference
        // dropped.
        clearActivityList();

        FileUtils.deleteFile(new File(Settings.CACHE_PATH));

        Log.d("_broadlink", "Application_Finish");

        if (mDeviceRefreshThread != null) {
            // SystemClock.sleep ignores interrupts, so the loop actually stops because the field
            // is set to null just below.
            mDeviceRefreshThread.interrupt();
        }

        mDeviceRefreshThread = null;

        mBlNetwork = null;

        System.gc();
    }

    /**
     * The DAO is built once from the ORMLite helper; on SQLException it stays null.
     */
    private void initDataBaseDao() {
        try {
            if (mManageDeviceDao == null) {
                mManageDeviceDao = new ManageDeviceDao(OpenHelperManager.getHelper(this,
                        DatabaseHelper.class));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one refresh thread can exist; further calls are no-ops until finish clears the field.
     */
    public void startRefreshDevice() {
        if (mDeviceRefreshThread == null) {
            mDeviceRefreshThread = new DeviceRefreshThread();
            mDeviceRefreshThread.start();
        }
    }

    /**
     * Polls BLNetwork for the device list and brings the database, allDeviceList and the network
     * registry in line with each reply.
     */
    private class DeviceRefreshThread extends Thread {

        private Gson mGson = new Gson();

        /**
         * The list request is built once and resent on every poll.
         */
        private String mJsonList = BLNetworkParser.listUpdateDevice();

        public DeviceRefreshThread() {

        }

        @Override
        public void run() {
            while (mDeviceRefreshThread != null) {
                try {
                    // Waits three seconds before each request, so the first poll happens three
                    // seconds after start.
                    SystemClock.sleep(3000);
                    String mList = mBlNetwork.requestDispatch(mJsonList);
                    Log.d("_broadlink", mList);
                    JSONObject jList = new JSONObject(mList);
                    // Gson turns the "list" array into ScanDevice objects; the TypeToken keeps the
                    // element type for deserialization.
                    List<ScanDevice> list=mGson.fromJson(jList.getJSONArray("list").toString(), new TypeToken<ArrayList<ScanDevice>>() {
                    }.getType());

                    for (int i = 0; i < list.size(); i++) {
                        ScanDevice scanDevice = list.get(i);
                        // Only entries whose type string is "14" or "20014" are handled; null
                        // entries and other types are skipped.
                        if (scanDevice != null
                                && (String.valueOf(14).equals(scanDevice.getType())
                                        || String.valueOf(20014).equals(scanDevice.getType()))) {
                            ManageDevice device = mManageDeviceDao
                                    .getDeviceByMac(scanDevice.getMac());
                            if (device != null) {
                                // Any difference in name, lock, password, key or id counts as a
                                // change. Example: a stored name "A" with a scanned name "B" leads
                                // to delete, add, a database update and an edit of the matching
                                // list entry.
                                if (!device.getDeviceName().equals(scanDevice.getName())
                                        || device.getDeviceLock() != scanDevice.getLock()
                                        || device.getDevicePassword() != scanDevice.getPassword()
                                        || !device.getPublicKey().equals(scanDevice.getKey())
                                        || device.getTerminalId() != scanDevice.getId()) {
                                    // Deleting before adding makes the network hold the scanned
                                    // values instead of the old registration.
                                    String mDeleteDevice = BLNetworkParser
                                            .deleteDevice(scanDevice.getMac());
                                    mBlNetwork.requestDispatch(mDeleteDevice);
                                    String mAddDevice = BLNetworkParser.addDevice(scanDevice);
                                    mBlNetwork.requestDispatch(mAddDevice);
                                    // A locked device keeps its stored password and only the lock
                                    // flag changes; an unlocked one takes the scanned password.
                                    if (scanDevice.getLock() == 1) {
                                        device.setDeviceLock(1);
                                    } else {
                                        device.setDevicePassword(scanDevice.getPassword());
                                        device.setDeviceLock(0);
                                    }
                                    device.setDeviceName(scanDevice.getName());
                                    device.setPublicKey(scanDevice.getKey());
                                    device.setTerminalId(scanDevice.getId());
                                    mManageDeviceDao.createOrUpdate(device);
                                    // Applies the same changes to the first in-memory entry with
                                    // this MAC, then stops searching.
                                    for (ManageDevice manageDevice : allDeviceList) {
                                        if (manageDevice.getDeviceMac().equals(
                                                scanDevice.getMac())) {
                                            if (scanDevice.getLock() == 1) {
                                                manageDevice.setDeviceLock(1);
                                            } else {
                                                manageDevice.setDevicePassword(scanDevice
                                                        .getPassword());
                                                manageDevice.setDeviceLock(0);
                                            }
                                            manageDevice.setDeviceName(scanDevice.getName());
                                            manageDevice.setPublicKey(scanDevice.getKey());
                                            manageDevice.setTerminalId(scanDevice.getId());
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // An unknown MAC becomes a new record: saved to the database,
                                // added to allDeviceList and registered with the network. The type
                                // string fits a short: "20014" parses to 20014, below the 32767
                                // limit.
                                ManageDevice manageDevice = new ManageDevice();
                                manageDevice.setDeviceMac(scanDevice.getMac());
                                manageDevice.setDeviceName(scanDevice.getName());
                                manageDevice.setDevicePassword(scanDevice.getPassword());
                                manageDevice.setDeviceType(Short.parseShort(scanDevice.getType()));
                                manageDevice.setDeviceLock(scanDevice.getLock());
                                manageDevice.setPublicKey(scanDevice.getKey());
                                manageDevice.setTerminalId(scanDevice.getId());
                                manageDevice.setSubDevice(scanDevice.getSubdevice());
                                mManageDeviceDao.createOrUpdate(manageDevice);
                                allDeviceList.add(manageDevice);
                                String mAddDevice = BLNetworkParser.addDevice(scanDevice);
                                mBlNetwork.requestDispatch(mAddDevice);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in a pass, such as unparsable JSON or a null network or DAO, is
                    // printed and polling goes on.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Non-null while a download is running; cleared by onPostExecute or stopUpdate.
     */
    public UpdateTask mUpdateTask;

    /**
     * Starts a download only when none is running; otherwise the URL is ignored.
     */
    public void updateApk(String url) {
        if (mUpdateTask == null) {
            mUpdateTask = new UpdateTask();
            mUpdateTask.execute(url);
        }
    }

    /**
     * Clearing the reference lets a later updateApk start a new download.
     */
    public void stopUpdate() {
        if (mUpdateTask != null) {
            mUpdateTask.stop();
            mUpdateTask = null;
        }
    }

    /**
     * Takes the APK URL, publishes whole-number percentages and returns the verified APK file, or
     * null.
     */
    public class UpdateTask extends AsyncTask<String, Integer, File> {

        private Notification mNotification;

        /**
         * Looked up once when the task is constructed, then used from the callbacks.
         */
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE); 

        private ApkAccessor mApkAccessor;
        
        public UpdateTask() {

        }

        public Notification getNotification() {
            return mNotification;
        }

        @Override
        protected void onPreExecute() {
            // Every call uses notification id 1, so updates replace the same entry. FLAG_NO_CLEAR
            // keeps it from being swiped away, and tapping it opens DeviceActivity in a new task.
            mNotification = new Notification(R.drawable.icon,
                    getString(R.string.update_title, 0), System.currentTimeMillis());
            mNotification.flags = Notification.FLAG_NO_CLEAR;
            mNotification.contentView = new RemoteViews(getPackageName(),
                    R.layout.notification_layout);
            mNotification.contentView.setTextViewText(R.id.notify_text,
                    getString(R.string.update_content, 0));
            mNotification.contentView.setProgressBar(R.id.notify_pb, 100, 0, false);
            Intent notificationIntent = new Intent(BaseApplication.this, DeviceActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mNotification.contentIntent = PendingIntent.getActivity(BaseApplication.this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationManager.notify(1, mNotification);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percentage, shown as text and on a progress bar with a maximum of
            // 100.
            mNotification.contentView.setTextViewText(R.id.notify_text,
                    getString(R.string.update_content, values[0]));
            mNotification.contentView.setProgressBar(R.id.notify_pb, 100, values[0], false);
            mNotificationManager.notify(1, mNotification);
        }

        @Override
        protected void onPostExecute(File result) {
            // The notification is removed and the task reference cleared whether or not a file
            // came back.
            mNotificationManager.cancel(1);
            mUpdateTask = null;
            if (result != null) {
                // Opens the package installer on the downloaded file, then closes the app and ends
                // the process.
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                BaseApplication.this.finish();
                System.exit(0);
            }
        }

        @Override
        protected File doInBackground(String... params) {
            
            DownloadParameter parameter = new DownloadParameter();
            // The accessor is given a temporary file path and a final path, both in TEMP_PATH.
            parameter.setTempFilePath(Settings.TEMP_PATH + File.separator + "update.apk.tmp");
            parameter.setSaveFilePath(Settings.TEMP_PATH + File.separator + "update.apk");

            mApkAccessor = new ApkAccessor(BaseApplication.this);
            mApkAccessor.setOnProgressListener(new DownloadAccessor.OnProgressListener() {

                @Override
                public void onProgress(long currentSize, long totalSize) {
                    // Converts bytes to a percentage: 512000 of 2048000 bytes gives 512000 * 100 /
                    // 2048000 = 25.
                    publishProgress((int)(currentSize * 100 / totalSize));
                }
            }, 2000);
            // The accessor's result is cast to Boolean; null or false means no file is returned.
            Boolean result = (Boolean)mApkAccessor.execute(params[0], parameter);
            // Reports 100 percent even when the download failed.
            publishProgress(100);
            File apk = result != null && result.booleanValue() ? 
                    new File(Settings.TEMP_PATH, "update.apk") : null;
            // A file signed differently from the installed app is deleted, so the installer is
            // never opened for it.
            if (apk != null && !hasOwnSignature(apk)) {
                apk.delete();
                return null;
            }
            return apk;
        }

        /**
         * Reads the archive's package name and signatures; a missing archive, missing signatures
         * or a different package name fails at once. Otherwise the installed package's signatures
         * are compared with Arrays.equals, element by element in order.
         */
        private boolean hasOwnSignature(File apk) {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(getPackageName(),
                        PackageManager.GET_SIGNATURES);
                return Arrays.equals(installed.signatures, archive.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        
        /**
         * Stops the running download, if any, and removes the progress notification.
         */
        public void stop() {
            if (mApkAccessor != null) {
                mApkAccessor.stop();
            }
            mNotificationManager.cancel(1);
        }
    }
}
