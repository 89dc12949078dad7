/*
 * Robolectric tests drive a fresh install's activation screen against a stub server. A code is
 * typed, or read from a QR preview frame, and must lead to a download whose images and company
 * record match the server's files. A later launch must then go straight to the device list. Each
 * test starts the server through activationScreen, and tearDown stops it if it is still running
 * and calls AppRun.finish. assertActivated holds the shared checks after a known code; the failure
 * test requires that an empty code, an unknown code or a stopped server leave no files, no
 * database row and no next screen.
 */
package com.ralsadex.oemair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ralsadex.oemair.activity.DeviceActivity;
import com.ralsadex.oemair.activity.LoadingActivity;
import com.ralsadex.oemair.activity.QRCaptureActivity;
import com.ralsadex.oemair.activity.StartScanQrActivity;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.db.data.DatabaseHelper;
import com.ralsadex.oemair.db.data.dao.CompanyInfoDao;
import com.ralsadex.oemair.view.MyProgressDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /**
     * Directory of the files the stub server holds for code OEM001; the app's copies under
     * Settings.COMPANY_INFO must match these byte for byte.
     */
    private static final File COMPANY = new File("stubs/server/data/company/OEM001");
    /**
     * Image files compared one by one; companyinfo.txt is checked separately, against the stored
     * database row.
     */
    private static final List<String> IMAGES = Arrays.asList("aboutIcon.png",
            "loading_640x960.png", "back_640x960.png");

    private StubServer mServer;

    @After
    public void tearDown() {
        // Null when a test stopped the server itself (the second pass of the failure loop), so it
        // is not stopped twice.
        if (mServer != null) {
            mServer.stop();
        }
        AppRun.finish();
    }

    /** A fresh install's activation screen, as the first launch opens it. */
    private StartScanQrActivity activationScreen() throws Exception {
        // The server is up before the first launch so that the activation requests can reach it.
        mServer = StubServer.start();
        return AppRun.open(AppRun.launch());
    }

    private CompanyInfoDao companies() throws Exception {
        // Goes through the app's own database helper, so the query reads the rows the app itself
        // wrote.
        return new CompanyInfoDao(OpenHelperManager.getHelper(AppRun.app(), DatabaseHelper.class));
    }

    /** The download and storing that follow a known code, and the next launch it leads to. */
    private void assertActivated() throws Exception {
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must already be showing right after the click, before the download
        // has finished.
        assertTrue(progress instanceof MyProgressDialog && progress.isShowing());
        Intent next = AppRun.nextStarted(10000);
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppRun.app().getString(R.string.activation_success),
                ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        for (String name : IMAGES) {
            assertArrayEquals(Files.readAllBytes(new File(COMPANY, name).toPath()),
                    Files.readAllBytes(new File(Settings.COMPANY_INFO, name).toPath()));
        }
        // The stored CompanyInfo row, serialized by Gson, must equal the trimmed server text
        // exactly, so the entity's field names and their order both matter.
        assertEquals(new String(Files.readAllBytes(new File(COMPANY, "companyinfo.txt").toPath()))
                .trim(), new Gson().toJson(companies().queryForId("OEM001")));

        // A new LoadingActivity stands for the next launch: with a company stored it must go on to
        // DeviceActivity and use a downloaded image as its background.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        next = AppRun.nextStarted(6000);
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.findViewById(R.id.layout_root).getBackground()
                instanceof BitmapDrawable);
    }

    @Test
    public void typedCodeActivates() throws Exception {
        StartScanQrActivity scan = activationScreen();
        ((EditText) scan.findViewById(R.id.verification_code)).setText("OEM001");
        scan.findViewById(R.id.btn_activation).performClick();
        assertActivated();
    }

    @Test
    public void emptyUnknownCodeOrServerDownStoresNothing() throws Exception {
        StartScanQrActivity scan = activationScreen();
        // Clicking with the code field empty must only toast a request for a code; the missing
        // temp.zip shows no download began.
        scan.findViewById(R.id.btn_activation).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppRun.app().getString(R.string.input_verification_code_activation),
                ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Settings.CACHE_PATH, "temp.zip").exists());

        String fail = AppRun.app().getString(R.string.download_fail);
        ((EditText) scan.findViewById(R.id.verification_code)).setText("NOPE01");
        // Pass 0 sends the unknown code NOPE01 to a running server; pass 1 stops the server and
        // nulls mServer first. Both passes must end with the download_fail toast and no stored
        // data.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                mServer.stop();
                mServer = null;
            }
            // Cleared so the wait below can only be satisfied by this pass's own toast.
            ShadowToast.reset();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            scan.findViewById(R.id.btn_activation).performClick();
            assertTrue(AppRun.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()),
                    10000));
            // After a failure the activation screen stays open and starts nothing.
            assertFalse(scan.isFinishing());
            assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
            assertFalse(new File(Settings.COMPANY_INFO, "aboutIcon.png").exists());
            assertEquals(0, companies().countOf());
        }
    }

    @Test
    public void scannedCodeActivatesAndReturnDoesNothing() throws Exception {
        StartScanQrActivity scan = activationScreen();
        scan.findViewById(R.id.scan_activation).performClick();
        Intent capture = AppRun.nextStarted(1000);
        assertEquals(QRCaptureActivity.class.getName(), capture.getComponent().getClassName());

        // Return first: no result, nothing downloaded.
        QRCaptureActivity qr = AppRun.open(capture);
        qr.findViewById(R.id.btn_return).performClick();
        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qr).getResultCode());

        // Then a frame showing the company's QR code.
        qr = AppRun.open(capture);
        // Calling surfaceCreated on each registered callback of Robolectric's fake holder acts as
        // the preview surface becoming ready; only then is mCamera read by reflection.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(
                (SurfaceView) qr.findViewById(R.id.preview_view))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(qr, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is encoded at the preview size, so one frame holds the whole symbol.
        BitMatrix code = new QRCodeWriter().encode("OEM001", BarcodeFormat.QR_CODE,
                size.width, size.height);
        // A YUV 4:2:0 frame: width×height luma bytes, then half as many chroma bytes. At 640×480
        // that is 307200 + 153600 = 460800 bytes. Filling with 128 leaves the chroma neutral; the
        // loop then writes the luma as 0 for dark modules and 255 for light ones.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // The capture screen must decode the frame and finish within this call, since its result
        // is checked at once.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        // Robolectric does not return the result by itself, so the capture result is handed to the
        // activation screen by hand.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        assertActivated();
    }
}
