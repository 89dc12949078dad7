package com.ralsadex.oemair.data.http;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file: the body goes to the temp file, which becomes the save file only
 * when the whole body has arrived.
 */
public class DownloadAccessor {

    /**
     * Told how much has arrived while a download runs.
     */
    public interface OnProgressListener {
        void onProgress(long currentSize, long totalSize);
    }

    private Context mContext;

    private OnProgressListener mOnProgressListener;

    /** Least time between two progress reports, in ms. */
    private int mProgressInterval;

    /** Set by stop(), also before execute() starts; the copy loop checks it. */
    private volatile boolean mStopped;

    public DownloadAccessor(Context context) {
        mContext = context;
    }

    /**
     * Reports progress to listener at most once per intervalMs.
     */
    public void setOnProgressListener(OnProgressListener listener, int intervalMs) {
        mOnProgressListener = listener;
        mProgressInterval = intervalMs;
    }

    /**
     * GETs url into the parameter's temp file, then renames it to the save file, replacing an
     * old one. Boolean.TRUE on success; Boolean.FALSE on a response other than 200, any error,
     * or stop().
     */
    public Object execute(String url, DownloadParameter parameter) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != 200) {
                return Boolean.FALSE;
            }
            long total = conn.getContentLength();
            long current = 0;
            long lastReport = 0;
            File tempFile = new File(parameter.getTempFilePath());
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while (!mStopped && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    long now = System.currentTimeMillis();
                    if (mOnProgressListener != null && now - lastReport >= mProgressInterval) {
                        lastReport = now;
                        mOnProgressListener.onProgress(current, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (mStopped) {
                return Boolean.FALSE;
            }
            File saveFile = new File(parameter.getSaveFilePath());
            saveFile.delete();
            return Boolean.valueOf(tempFile.renameTo(saveFile));
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Makes a running execute() stop and return Boolean.FALSE.
     */
    public void stop() {
        mStopped = true;
    }
}
