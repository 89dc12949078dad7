package com.ralsadex.oemair.net;

import android.content.Context;

import com.ralsadex.oemair.R;

/**
 * Turns a network reply code into text for the user.
 */
public class ErrCodeParseUnit {

    /** The network was not initialised (the SDK's code -2). */
    private static final int CODE_NOT_INIT = -2;

    /** The device is not added or not on the network (the SDK's code -3). */
    private static final int CODE_NOT_EXIST = -3;

    /** The command or frame is not supported (the SDK's code -4). */
    private static final int CODE_NOT_SUPPORT = -4;

    public static String parser(Context context, int code) {
        switch (code) {
            case CODE_NOT_INIT:
                return context.getString(R.string.err_not_init);
            case CODE_NOT_EXIST:
                return context.getString(R.string.err_not_exist);
            case CODE_NOT_SUPPORT:
                return context.getString(R.string.err_not_support);
            default:
                return context.getString(R.string.err_default);
        }
    }
}
