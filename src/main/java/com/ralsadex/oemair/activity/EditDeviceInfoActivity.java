/*
 * Lets the user change the name, lock flag and icon of the device held in
 * BaseApplication.mControlDevice. Picking an icon is a chain of results: the camera or the gallery
 * returns an image, startPhotoZoom sends it to CropActivity, and the cropped file comes back under
 * PHOTO_CODE and is shown as the round background of the icon button. Saving runs
 * UpdateDeviceAsyncTask, which sends the new name and lock value over the network. Only when the
 * reply code is 0 does it write the icon to mPath, update the shared device object and its
 * database row, and clear the image caches. The screen then closes either way.
 */
package com.ralsadex.oemair.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.BitMapHelpUnit;
import com.ralsadex.oemair.common.BitmapUtil;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.FileUtils;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.db.data.dao.ManageDeviceDao;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.view.BLListAlert;
import com.ralsadex.oemair.view.MyProgressDialog;
import com.ralsadex.oemair.view.OnSingleClickListener;

import java.io.File;
import java.sql.SQLException;

public class EditDeviceInfoActivity extends TitleActivity {
    /*
     * 选择图片
     */
    private static final int PHOTOHRAPH = 1;// 拍照
    private static final int PHOTOZOOM = 2; // 缩放
    /**
     * Compared with resultCode, where 0 is Android's RESULT_CANCELED, so any cancelled step ends
     * the flow.
     */
    private static final int NONE = 0;
    /**
     * Request code for the CropActivity step, whose result carries the cropped file path.
     */
    private static final int PHOTO_CODE = 3; // 结果
    private EditText mNameText;
    private TextView mMacText;
    private Button mSaveButton;
    private Button mDeviceIconView;
    private ImageView mLockBox;
    private BitmapUtils mBitmapUtils;
    private ManageDevice mDevice;
    /**
     * Icon file for this device, built in onCreate from the MAC. It is read on display and
     * overwritten on a successful save.
     */
    private String mPath;
    private LinearLayout mDeviceLockLayout;
    /**
     * Pending lock state shown by mLockBox. It reaches the device and the database only after a
     * successful save.
     */
    private boolean mLock;
    /**
     * File name under Settings.CACHE_PATH where the camera is told to write its picture.
     */
    private String mTempImage = "temp_image.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_device_info_layout);
        setBackVisible();
        setTitle(R.string.edit_name);
        // This is the shared instance, not a copy, so a successful save changes it in place for
        // every holder of BaseApplication.mControlDevice.
        mDevice = BaseApplication.mControlDevice;
        mBitmapUtils = BitMapHelpUnit.getBitmapUtils(this);
        // The path is the icon directory plus the MAC as returned by CommonUnit.clearMacSplit,
        // plus ".png".
        mPath = Settings.DEVICE_ICON_PATH + File.separator
                + CommonUnit.clearMacSplit(mDevice.getDeviceMac()) + ".png";

        // findView must run first, because setListener and initView both use the fields it fills.
        findView();
        setListener();
        initView();
    }

    private void findView() {
        mNameText = (EditText) findViewById(R.id.user_name);
        mMacText = (TextView) findViewById(R.id.mac);
        mSaveButton = (Button) findViewById(R.id.btn_save);
        mLockBox = (ImageView) findViewById(R.id.lock);
        mDeviceIconView = (Button) findViewById(R.id.device_icon);
        mDeviceLockLayout = (LinearLayout) findViewById(R.id.device_lock_layout);
    }

    private void initView() {
        // A fixed placeholder name is replaced by the localized default name, so the user never
        // sees the raw marker.
        if ("_tcl/default/name_".equals(mDevice.getDeviceName())) {
            mNameText.setText(R.string.device_default_name);
        } else {
            mNameText.setText(mDevice.getDeviceName());
        }
        mMacText.setText(mDevice.getDeviceMac());
        // Only the value 1 counts as locked. Every other value shows as off.
        if (mDevice.getDeviceLock() == 1) {
            mLockBox.setImageResource(R.drawable.on);
            mLock = true;
        } else {
            mLockBox.setImageResource(R.drawable.off);
            mLock = false;
        }
        // Loads the icon from mPath into the button through xUtils.
        mBitmapUtils.display(mDeviceIconView, mPath);
    }

    private void setListener() {
        mDeviceIconView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                BLListAlert.showAlert(
                        EditDeviceInfoActivity.this,
                        "",
                        getResources().getStringArray(R.array.chose_picture_array),
                        new BLListAlert.OnAlertSelectId() {

                            @Override
                            public void onClick(int whichButton) {
                                // The indices follow the order of chose_picture_array: 0 opens the
                                // camera and 1 opens the gallery. Other indices do nothing.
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
                        }).show();
            }
        });
        mSaveButton.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {

                // Only a zero-length name is refused. A name of spaces passes this check and is
                // sent as is.
                if (!TextUtils.isEmpty(mNameText.getText())) {
                    new UpdateDeviceAsyncTask().execute();
                } else {
                    CommonUnit.toastShow(EditDeviceInfoActivity.this, R.string.name_empt);
                }
            }
        });
        mDeviceLockLayout.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // Toggling changes only the image and mLock. Nothing is stored until save.
                if (mLock) {
                    mLockBox.setImageResource(R.drawable.off);
                    mLock = false;
                } else {
                    mLockBox.setImageResource(R.drawable.on);
                    mLock = true;
                }
            }
        });
    }

    /**
     * Sends the edit to the network and, on success, persists it locally. The progress dialog
     * covers the whole request.
     */
    private class UpdateDeviceAsyncTask extends AsyncTask<Void, Void, Void> {
        MyProgressDialog mMyProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMyProgressDialog = MyProgressDialog.createDialog(EditDeviceInfoActivity.this);
            mMyProgressDialog.setMessage(R.string.waiting);
            mMyProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String name = mNameText.getText().toString();

            // The lock flag goes out as 1 or 0, matching the values that initView reads.
            String sendData = BLNetworkParser.updateDevice(mDevice.getDeviceMac(), name,
                    mLock ? 1 : 0);
            String returnMSG = BaseApplication.mBlNetwork.requestDispatch(sendData);

            // A result code of 0 is success. Any other code leaves the icon file, the device and
            // the database unchanged.
            if (BLNetworkParser.getResultCode(returnMSG) == 0) {
                // Stores whatever bitmap the button currently shows, so an icon cropped earlier
                // becomes the saved file at mPath.
                FileUtils.saveBitmapToFile(
                        ((BitmapDrawable) mDeviceIconView.getBackground()).getBitmap(), mPath);

                mDevice.setDeviceName(mNameText.getText().toString());
                mDevice.setDeviceLock(mLock ? 1 : 0);
                try {
                    // A database failure is only logged, and the in-memory device keeps the new
                    // values.
                    ManageDeviceDao dao = new ManageDeviceDao(getHelper());
                    dao.createOrUpdate(mDevice);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Both caches are cleared, so the next display of mPath decodes the new file
                // rather than a cached old bitmap.
                mBitmapUtils.clearCache(mPath);
                mBitmapUtils.clearMemoryCache(mPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mMyProgressDialog.dismiss();
            // Runs whether or not the update succeeded, so a failed save also leaves the screen.
            back();
        }
    }

    /*
     * 拍照
     */
    private void initCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // With EXTRA_OUTPUT set, the picture goes to the temp file, and the returned intent may be
        // null.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Settings.CACHE_PATH,
                mTempImage)));
        startActivityForResult(intent, PHOTOHRAPH);
    }

    /*
     * 从图库中选择
     */
    private void starrtToImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTOZOOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == NONE) {
            return;
        }
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            startPhotoZoom(null, Settings.CACHE_PATH + File.separator
                    + mTempImage);
        }
        if (data == null) {
            return;
        }
        // 缩放
        if (requestCode == PHOTOZOOM) {
            // The gallery returns a content Uri, so CropActivity gets a Uri and no path.
            startPhotoZoom(data.getData(), null);
        }
        // 处理结果
        if (requestCode == PHOTO_CODE && resultCode == RESULT_OK) {
            // CropActivity returns the path of the cropped file under the "data" extra. It is
            // decoded, cut to a circle and set as the button background.
            String path = data.getStringExtra("data");
            Bitmap bitmap = BitmapUtil.getBitmapFromFile(new File(path));
            bitmap = BitmapUtil.toImageCircle(bitmap);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            mDeviceIconView.setBackgroundDrawable(drawable);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each caller passes exactly one of the uri or the path, with null for the other. The crop is
     * requested at 200 by 200.
     */
    public void startPhotoZoom(Uri uri, String path) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_CROP_X", 200);
        intent.putExtra("INTENT_CROP_Y", 200);
        intent.putExtra("INTENT_IMAGE_URI", uri);
        intent.putExtra("INTENT_IMAGE_PATH", path);
        intent.setClass(EditDeviceInfoActivity.this, CropActivity.class);
        startActivityForResult(intent, PHOTO_CODE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch that reaches the activity itself hides the soft keyboard.
            closeInputMethod();
        }
        return super.onTouchEvent(event);
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide from, so the call is skipped.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Splits the string into two-character groups joined by colons, for example "A1B2C3" becomes
     * "A1:B2:C3". An odd last character is dropped, and an empty string gives "".
     */
    public String toMacFormat(String mac) {
        String re = "";
        for (int i = 0; i < mac.length() / 2; i++) {
            if (i == mac.length() / 2 - 1) {
                re += mac.substring(i * 2, i * 2 + 2);
            } else {
                re += mac.substring(i * 2, i * 2 + 2) + ":";
            }
        }
        return re;
    }
}
