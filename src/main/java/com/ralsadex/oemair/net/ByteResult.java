package com.ralsadex.oemair.net;

/**
 * A passthrough reply: its code and the bytes the device answered.
 */
public class ByteResult {

    private int mCode;

    /** The device's frame; null when the reply carries none. */
    private byte[] mData;

    public ByteResult(int code, byte[] data) {
        mCode = code;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public byte[] getData() {
        return mData;
    }
}
