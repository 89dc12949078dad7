package com.ralsadex.oemair.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Small helpers used across the screens.
 */
public class CommonUnit {

    /**
     * Shows a short toast with a string resource.
     */
    public static void toastShow(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast with a text.
     */
    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the Wi-Fi network is connected.
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * The MAC without its ':' separators, e.g. "b4:43:0d:01:02:03" gives "b4430d010203".
     */
    public static String clearMacSplit(String mac) {
        return mac.replace(":", "");
    }
}
