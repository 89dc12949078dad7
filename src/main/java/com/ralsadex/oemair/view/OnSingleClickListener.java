package com.ralsadex.oemair.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that hands a click to {@link #doOnClick(View)} and drops any click that comes
 * less than {@link #MIN_CLICK_INTERVAL} ms after the last one it accepted.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * Shortest time in ms between two accepted clicks; well under the 500 ms in which
     * AirControlActivity gathers quick taps on plus or minus into one change.
     */
    private static final long MIN_CLICK_INTERVAL = 200;

    /** Time of the last accepted click; -1 until the first one, which always passes. */
    private long mLastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime >= 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        doOnClick(v);
    }

    /**
     * Called for each accepted click.
     */
    public abstract void doOnClick(View v);
}
