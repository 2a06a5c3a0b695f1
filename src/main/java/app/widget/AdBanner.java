/*
 * Builds one banner ad inside a LinearLayout of the given activity and keeps the view, activity
 * and request in static fields that AdRefreshTask reads. createBanner must run before the pause,
 * resume and destroy methods, which swallow any exception. It starts the first load on the UI
 * thread, and AdLoadListener retries after each failure.
 */
package app.widget;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner {
    
    static AdView adView;
    private static Activity activity;
    static AdRequest adRequest;
    
    public static void destroyAd() {
        try {
            adView.destroy();
        } catch (Exception e) {

        }
    }
    
    public static void createBanner(Activity activity, int id, String adUnit) {
        AdBanner.activity = activity;
        adView = new AdView(AdBanner.activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnit);
        LinearLayout ll = (LinearLayout) AdBanner.activity.findViewById(id);
        ll.addView(adView);
        adRequest = new AdRequest.Builder().build();
        
        // The Handler binds to the calling thread's looper, so createBanner must be called on a
        // thread that has one.
        Handler h = new Handler();
        Runnable r = new AdRefreshTask();

        adView.setAdListener(new AdLoadListener(h, r));
        AdBanner.activity.runOnUiThread(r);
    }
    
    public static void pauseAd() {
        try {
            adView.pause();
        } catch (Exception e) {

        }
    }
    
    public static void resumeAd() {
        try {
            adView.resume();
        } catch (Exception e) {

        }
    }
}
