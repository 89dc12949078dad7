/*
 * Activates the app with a code that is either typed in or returned by the QR scanning screen, and
 * both paths start DownLoadCompanyInfoTask with that code. The task downloads a zip for the code
 * in the background, then on the UI thread unzips it into the cache, copies three images into the
 * company info folder, parses companyinfo.txt with Gson and stores the resulting CompanyInfo.
 * After that it opens DeviceActivity and closes this screen. If the download fails or any later
 * step throws, a download_fail toast is shown and the user stays on this screen.
 */
package com.ralsadex.oemair.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.FileUtils;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.data.http.DownloadParameter;
import com.ralsadex.oemair.db.data.CompanyInfo;
import com.ralsadex.oemair.db.data.dao.CompanyInfoDao;
import com.ralsadex.oemair.net.DownLoadAccessser;
import com.ralsadex.oemair.tool.ZipUnit;
import com.ralsadex.oemair.view.MyProgressDialog;
import com.ralsadex.oemair.view.OnSingleClickListener;

import java.io.File;

/**
 * In the start did not find the device interface to scan the QR Code or activation code
 *
 */
public class StartScanQrActivity extends TitleActivity {

    private Button    mScanQrButton;
    private Button    mActivationButton;
    private EditText  mVerificationCodeView;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.start_scan_qr_layout);
        findView();
        setListener();
        setTitle(R.string.activate_title);
    }

    private void findView() {
        mScanQrButton = (Button) findViewById(R.id.scan_activation);
        mActivationButton = (Button) findViewById(R.id.btn_activation);
        mVerificationCodeView = (EditText) findViewById(R.id.verification_code);
    }

    private void setListener() {
        mScanQrButton.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(StartScanQrActivity.this, QRCaptureActivity.class);
                // Switch to scan QR Code interface
                startActivityForResult(intent, 0);
            }
        });
        mActivationButton.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                String verificationCode = mVerificationCodeView.getText().toString();
                // Empty input shows a prompt toast and starts no download.
                if (!TextUtils.isEmpty(verificationCode)) {
                    new DownLoadCompanyInfoTask().execute(verificationCode);
                } else {
                    CommonUnit.toastShow(StartScanQrActivity.this, R.string.input_verification_code_activation);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK triggers a download, so a cancelled scan does nothing.
            new DownLoadCompanyInfoTask().execute(data.getStringExtra("INTENT_ACTION"));
        }
    }

    class DownLoadCompanyInfoTask extends AsyncTask<String, Void, Boolean> {
        private String       code;
        MyProgressDialog    myProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = MyProgressDialog.createDialog(StartScanQrActivity.this);
            myProgressDialog.setMessage(R.string.downloading);
            myProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only the first parameter is used; String.format inserts it as the code query
            // parameter of the download URL.
            code = params[0];
            DownloadParameter downloadParameter = new DownloadParameter();
            // The zip is saved under CACHE_PATH, which is the path unzipped in onPostExecute; the
            // temp path is handed to the downloader separately.
            downloadParameter.setSaveFilePath(Settings.CACHE_PATH + File.separator + "temp.zip");
            downloadParameter.setTempFilePath(Settings.TEMP_PATH + File.separator + "temp.zip");
            DownLoadAccessser downLoadAccessser = new DownLoadAccessser(StartScanQrActivity.this);
            return downLoadAccessser.execute(String.format("http://company-cloud.example:8000/soft/normal.html?code=%s", code), null, downloadParameter);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A null result is treated the same as false.
            if (result != null && result) {
                try {
                    // Extraction goes into CACHE_PATH, where the three images and companyinfo.txt
                    // are then read; an exception from any step here is caught, logged and shown
                    // as download_fail.
                    ZipUnit.upZipFile(Settings.CACHE_PATH + File.separator + "temp.zip", Settings.CACHE_PATH);
                    FileUtils.copyFile(new File(Settings.CACHE_PATH + File.separator + "aboutIcon.png"),
                            new File(Settings.COMPANY_INFO + File.separator + "aboutIcon.png"));
                    FileUtils.copyFile(new File(Settings.CACHE_PATH + File.separator + "loading_640x960.png"),
                            new File(Settings.COMPANY_INFO + File.separator + "loading_640x960.png"));
                    FileUtils.copyFile(new File(Settings.CACHE_PATH + File.separator + "back_640x960.png"),
                            new File(Settings.COMPANY_INFO + File.separator + "back_640x960.png"));
                    String jsonStr = FileUtils.getStringByFile(Settings.CACHE_PATH + File.separator + "companyinfo.txt");
                    Gson gson = new Gson();
                    CompanyInfo companyInfo = gson.fromJson(jsonStr, CompanyInfo.class);
                    // Gson returns null for empty text, in which case storing is skipped but
                    // activation still continues to DeviceActivity.
                    if (companyInfo != null) {
                        CompanyInfoDao companyInfoDao = new CompanyInfoDao(getHelper());
                        companyInfoDao.createOrUpdate(companyInfo);
                    }
                    Intent intent = new Intent();
                    intent.setClass(StartScanQrActivity.this, DeviceActivity.class);
                    startActivity(intent);
                    // finish() removes the activation screen, so pressing back from DeviceActivity
                    // does not return here.
                    finish();
                    CommonUnit.toastShow(StartScanQrActivity.this, R.string.activation_success);
                } catch (Exception e) {
                    Log.e("--------app err--------", e.getMessage(), e);
                    CommonUnit.toastShow(StartScanQrActivity.this, R.string.download_fail);
                }
                // The dialog is dismissed after success, after a caught exception and in the
                // failure branch alike.
                myProgressDialog.dismiss();
            } else {
                myProgressDialog.dismiss();
                CommonUnit.toastShow(StartScanQrActivity.this, R.string.download_fail);
            }
        }
    }
}
