package com.ralsadex.oemair.data.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a URL and reads its JSON body into a class with Gson.
 */
public class JSONAccessor {

    /** The method number for GET; any other number posts. */
    public static final int METHOD_GET = 2;

    private Context mContext;

    private int mMethod;

    private boolean mJsonLog;

    public JSONAccessor(Context context, int method) {
        mContext = context;
        mMethod = method;
    }

    /**
     * When enabled, each JSON text received is logged.
     */
    public void enableJsonLog(boolean enable) {
        mJsonLog = enable;
    }

    /**
     * Requests url and parses the body as clazz; null on a response other than 200, an
     * unreadable body or any other error.
     */
    public <T> T execute(String url, Object params, Class<T> clazz) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod(mMethod == METHOD_GET ? "GET" : "POST");
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            String json = new String(out.toByteArray(), StandardCharsets.UTF_8);
            if (mJsonLog) {
                Log.d("JSONAccessor", json);
            }
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
