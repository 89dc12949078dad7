package com.ralsadex.oemair.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.BitmapUtil;
import com.ralsadex.oemair.common.FileUtils;
import com.ralsadex.oemair.common.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops an image (extra INTENT_IMAGE_URI or INTENT_IMAGE_PATH) at the aspect ratio INTENT_CROP_X
 * : INTENT_CROP_Y. Saving writes the crop, scaled to that size, as a PNG under the cache folder
 * and returns its path in the extra "data".
 */
public class CropActivity extends BaseActivity {

    private CropImageView mCropImageView;
    private Button mCancelButton;
    private Button mRotateButton;
    private Button mSaveButton;
    private int mCropX, mCropY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_layout);
        findView();
        setListener();
        Intent intent = getIntent();
        mCropX = intent.getIntExtra("INTENT_CROP_X", 1);
        mCropY = intent.getIntExtra("INTENT_CROP_Y", 1);
        Bitmap bitmap = loadBitmap((Uri) intent.getParcelableExtra("INTENT_IMAGE_URI"),
                intent.getStringExtra("INTENT_IMAGE_PATH"));
        if (bitmap == null) {
            // Nothing to crop: the caller gets RESULT_CANCELED.
            finish();
            return;
        }
        mCropImageView.setImageBitmap(bitmap);
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setAspectRatio(mCropX, mCropY);
    }

    private void findView() {
        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        mCancelButton = (Button) findViewById(R.id.btn_cancel);
        mRotateButton = (Button) findViewById(R.id.btn_rotate);
        mSaveButton = (Button) findViewById(R.id.btn_save);
    }

    /**
     * The image from the file path when there is one, else from the content Uri; null when
     * neither can be read.
     */
    private Bitmap loadBitmap(Uri uri, String path) {
        if (path != null) {
            // Sampled down to about the screen size, enough to crop on screen.
            return BitmapUtil.getBitmapFromFile(new File(path), Settings.P_WIDTH,
                    Settings.P_HEIGHT);
        }
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setListener() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRotateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCropImageView.rotateImage(90);
            }
        });
        mSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap cropped = BitmapUtil.changBitmapSize(mCropImageView.getCroppedImage(),
                        mCropX, mCropY);
                String path = Settings.CACHE_PATH + File.separator + "crop_image.png";
                FileUtils.saveBitmapToFile(cropped, path);
                setResult(RESULT_OK, new Intent().putExtra("data", path));
                finish();
            }
        });
    }
}
