/*
 * One method per request the game makes of its platform; each launcher passes an implementation of
 * it to MainGame.
 */
package me.minono.startup.core2;

/**
 * The platform's services as the game reaches them, under the "ad_util" service: ads, in-app
 * purchases, the leaderboard, and on Android the level-object class names.
 */
public interface AdManager {

    void initialize();

    void showIntro();

    void loadAds();

    void showBanner();

    void hideBanner();

    boolean isVideoLoaded();

    /** Shows a rewarded video; the callback hears onRewarded() when it was watched and onFailed() when it closes. */
    void showRewardedVideo(Pausable callback);

    /** Shows an interstitial ad and runs onClosed when it is gone. */
    void showInterstitial(Runnable onClosed);

    void purchase(String sku, Runnable onSuccess);

    /**
     * Like purchase, with a payload string passed along with the sku.
     */
    void purchaseWithPayload(String sku, String payload, Runnable onSuccess);

    void checkPurchases();

    void submitScore(long score);

    void showLeaderboard();

    String[] getClassNames(String packageName);
}
