package com.ralsadex.oemair;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
