/*
 * Starts one banner load from AdBanner's static view and request, which createBanner sets.
 */
package app.widget;

class AdRefreshTask implements Runnable {
    @Override
    public void run() {
        AdBanner.adView.loadAd(AdBanner.adRequest);
    }
}
