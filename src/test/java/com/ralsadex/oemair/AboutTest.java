/*
 * Robolectric tests of the app's update check and download. AboutActivity shows the company icon,
 * the installed version and the latest version a StubServer reports, and its update button starts
 * BaseApplication's update task only once. The device list offers the update only when the served
 * version differs from the installed one. The CheckedArchives shadow records each archive the app
 * checks, so a test can prove the downloaded file was inspected, then removed, without any
 * installer starting. Background work is awaited through AsyncTask's serial executor, and the main
 * looper is stepped by hand, so each assertion reads the state after the tasks have answered.
 */
package com.ralsadex.oemair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralsadex.oemair.activity.AboutActivity;
import com.ralsadex.oemair.activity.DeviceActivity;
import com.ralsadex.oemair.common.FileUtils;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.db.data.CompanyInfo;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.dao.CompanyInfoDao;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AboutTest.CheckedArchives.class)
public class AboutTest {

    /** Robolectric's package manager, noting each archive's path and bytes when it is checked. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class CheckedArchives extends ShadowApplicationPackageManager {
        /**
         * Keyed by the checked file's path. A concurrent map is used because the check may run off
         * the test thread.
         */
        static final Map<String, byte[]> sChecked = new ConcurrentHashMap<>();

        @Implementation
        @Override
        protected PackageInfo getPackageArchiveInfo(String path, int flags) {
            try {
                // The bytes are read at check time because the app deletes the file afterwards, as
                // assertDownloadedAndRefused asserts.
                sChecked.put(path, Files.readAllBytes(new File(path).toPath()));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // After recording, the app still gets Robolectric's usual answer for the file.
            return super.getPackageArchiveInfo(path, flags);
        }
    }

    private StubServer mServer;

    @After
    public void tearDown() {
        // Only tests that started a server have one to stop. This runs after every test, even a
        // failing one.
        if (mServer != null) {
            mServer.stop();
        }
        AppRun.finish();
    }

    /** Opens About and waits for its version check (queued before this) to have answered. */
    private AboutActivity openAbout() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version check is queued on create, so the screen's text is read only after it has
        // answered.
        waitForQueuedTasks();
        return about;
    }

    /** Waits until the AsyncTasks queued so far (one after another) have answered. */
    private static void waitForQueuedTasks() throws Exception {
        AtomicBoolean checked = new AtomicBoolean();
        // The serial executor runs queued work one item after another, so this flag is set only
        // once every earlier task has run. The wait gives up after 15 s.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> checked.set(true));
        assertTrue(AppRun.waitFor(checked::get, 15000));
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsCompanyIconVersionAndLatestVersion() throws Exception {
        // The icon is placed where the About screen reads company files before it opens. The
        // asserted width of 64 depends on this file.
        FileUtils.copyFile(new File("stubs/server/data/company/OEM001/aboutIcon.png"),
                new File(Settings.COMPANY_INFO, "aboutIcon.png"));
        mServer = StubServer.start();
        AboutActivity about = openAbout();
        ImageView icon = (ImageView) about.findViewById(R.id.iv_icon);
        assertEquals(64, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        // The installed build is shown as 2.1, while the stub server's reply is shown as 2.2, so
        // an update is offered.
        assertEquals("2.1", text(about, R.id.tv_version));
        assertEquals(about.getString(R.string.latest_version, "2.2"),
                text(about, R.id.tv_latest_version));
    }

    @Test
    public void updateDownloadsButRefusesForeignApk() throws Exception {
        mServer = StubServer.start();
        AboutActivity about = openAbout();
        BaseApplication app = AppRun.app();
        about.findViewById(R.id.tv_update).performClick();
        assertEquals(app.getString(R.string.start_update), ShadowToast.getTextOfLatestToast());
        // The first click starts a task and keeps it in mUpdateTask.
        BaseApplication.UpdateTask task = app.mUpdateTask;
        assertNotNull(task);
        about.findViewById(R.id.tv_update).performClick();
        // A second click while that task runs starts no new task.
        assertSame(task, app.mUpdateTask);
        assertDownloadedAndRefused(app);
    }

    /** Runs the update task started: its notification shows, then its file is refused. */
    private static void assertDownloadedAndRefused(BaseApplication app) throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Runs the main looper a message at a time, noting the notification's text after each.
        List<String> shown = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        // Ends when the task clears mUpdateTask or after 15 s. Each turn notes notification 1's
        // text before running one main-looper message, so both the 0 and the 100 progress texts
        // get caught.
        while (app.mUpdateTask != null && System.currentTimeMillis() < end) {
            Notification notification = notifications.getNotification(1);
            if (notification != null) {
                shown.add(((TextView) notification.contentView.apply(app, new FrameLayout(app))
                        .findViewById(R.id.notify_text)).getText().toString());
            }
            // When the looper has nothing queued, a short sleep gives the download thread time to
            // post more work.
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        assertNull(app.mUpdateTask);
        assertTrue(shown.contains(app.getString(R.string.update_content, 0)));
        assertTrue(shown.contains(app.getString(R.string.update_content, 100)));
        // The progress notification is removed once the task ends.
        assertNull(notifications.getNotification(1));
        // The stand-in's file, saved as update.apk, is no APK signed by this app: checked, then
        // removed, and no installer started.
        File apk = new File(Settings.TEMP_PATH, "update.apk");
        // The bytes recorded at the check match the served file, so the whole download was
        // checked.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/update/update.apk")
                .toPath()), CheckedArchives.sChecked.get(apk.getPath()));
        assertFalse(apk.exists());
        // No installer activity was started for the refused file.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Launches the app with a company stored and waits for the device list's update check. */
    private void openDeviceList(File data) throws Exception {
        mServer = StubServer.start(data);
        // With a company stored, launching is expected to lead to DeviceActivity, as checked next.
        new CompanyInfoDao(OpenHelperManager.getHelper(AppRun.app(), DatabaseHelper.class))
                .createOrUpdate(new Gson().fromJson("{code:X}", CompanyInfo.class));
        Intent list = AppRun.launch();
        assertEquals(DeviceActivity.class.getName(), list.getComponent().getClassName());
        // Paused at once, which ends its refresh timer; the check was queued on create.
        Robolectric.buildActivity(DeviceActivity.class, list).setup().pause();
        waitForQueuedTasks();
    }

    @Test
    public void deviceListOffersUpdateOnlyWhenServerVersionDiffers() throws Exception {
        File data = new File(Settings.CACHE_PATH, "server");
        new File(data, "update").mkdirs();
        // Serves the same version as the installed build (21, shown as 2.1), so the device list
        // must show no prompt.
        Files.write(new File(data, "update/AirConCommonVersion.html").toPath(),
                "{\"version\":21,\"updates\":\"Same build.\"}".getBytes());
        openDeviceList(data);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The first server is stopped here, because openDeviceList replaces mServer and tearDown
        // stops only the last one.
        mServer.stop();
        openDeviceList(new File("stubs/server/data"));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The default stub data reports a newer version, and the prompt shows its update notes.
        assertEquals("Sample update notes.", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Until this posted click runs, no update task is set.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the dialog's click
        assertNotNull(AppRun.app().mUpdateTask);
        assertDownloadedAndRefused(AppRun.app());
    }

    @Test
    public void noUpdateWhenServerDownOrVersionNotAbove() throws Exception {
        // No server is running here, so the check fails: the latest version shows empty, and a
        // click only toasts no_update.
        AboutActivity about = openAbout();
        assertEquals(about.getString(R.string.latest_version, ""),
                text(about, R.id.tv_latest_version));
        about.findViewById(R.id.tv_update).performClick();
        assertEquals(about.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.app().mUpdateTask);

        // The installed build is as new as the server's.
        shadowOf(AppRun.app().getPackageManager())
                .getInternalMutablePackageInfo(AppRun.app().getPackageName()).versionCode = 22;
        // The version code was set to 22 just before, so the server's 2.2 is not above the
        // installed build.
        mServer = StubServer.start();
        // Clears the earlier toast, so the next toast check sees only the second click's toast.
        ShadowToast.reset();
        // A fresh activity runs a new check against the server that was just started.
        about = openAbout();
        assertEquals(about.getString(R.string.latest_version, "2.2"),
                text(about, R.id.tv_latest_version));
        about.findViewById(R.id.tv_update).performClick();
        assertEquals(about.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.app().mUpdateTask);
    }
}
