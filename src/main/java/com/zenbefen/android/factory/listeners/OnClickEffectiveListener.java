package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within a short time, so that a double tap opens a
 * page once.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 lets the first click through even when uptime is under 500ms.
     */
    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        // Uptime does not change with the wall clock, so setting the time cannot block or release
        // clicks. The interval is kept per listener instance.
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onClickEffective(v);
        }
    }
}
