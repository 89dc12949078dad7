package com.ralsadex.oemair.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralsadex.oemair.R;

/**
 * Camera preview that reads a QR code. The first code found is returned as RESULT_OK with its
 * text in the extra "INTENT_ACTION"; the return button leaves without a result.
 */
public class QRCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    private SurfaceView mPreviewView;
    private Button mReturnButton;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private boolean mHasSurface;
    private QRCodeReader mQRCodeReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_qr_layout);
        mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
        mReturnButton = (Button) findViewById(R.id.btn_return);
        mReturnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = mPreviewView.getHolder();
        // The camera starts once the preview surface exists.
        if (mHasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (!mHasSurface) {
            mPreviewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // No camera, or it is in use: there is nothing to scan with.
            Log.e("_broadlink", "camera open failed", e);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview keeps the camera's own size, so a resized surface needs nothing here.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /**
     * Looks for a QR code in the luminance (Y) plane of each NV21 preview frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width = mPreviewSize.width;
        int height = mPreviewSize.height;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            Result result = mQRCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // No further frames once a code is read.
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("INTENT_ACTION", result.getText()));
            finish();
        } catch (ReaderException e) {
            // No readable code in this frame; the next one is tried.
        } finally {
            mQRCodeReader.reset();
        }
    }
}

