/*
 * Retries a failed banner load by posting the shared refresh task back on the handler one minute
 * later; a successful load schedules nothing.
 */
package app.widget;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    private final Runnable retryRunnable;
    private final Handler handler;

    AdLoadListener(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.retryRunnable = runnable;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // postDelayed takes milliseconds as parameter
        // 60 seconds * 1000 milliseconds = 1 minute
        handler.postDelayed(retryRunnable, 60 * 1000);
    }
}
