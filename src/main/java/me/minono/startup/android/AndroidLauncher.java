/*
 * Builds the Play Games helper on the activity, then hands libGDX the game at level 0, and only
 * then starts the silent sign-in. Activity results are forwarded to the helper. Every AdManager
 * call is answered by delegation, so this class holds no ad or purchase logic of its own.
 */
package me.minono.startup.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import me.minono.startup.MainGame;
import me.minono.startup.PlayGamesHelper;
import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.Pausable;
import me.minono.startup.desktop.PlatformServices;

/**
 * The Android start: the game with this activity as its AdManager. The score and the leaderboard go
 * to Google Play Games through PlayGamesHelper; ads and billing go to the services stand-in.
 */
public class AndroidLauncher extends AndroidApplication implements AdManager {
    /**
     * Receives every AdManager call except submitScore and showLeaderboard.
     */
    private final AdManager services = new PlatformServices();
    private PlayGamesHelper playGames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initialize, so submitScore and showLeaderboard have a helper from the moment
        // the game is handed to libGDX.
        playGames = new PlayGamesHelper(this);
        // Level 0, the same start the desktop launcher uses with no argument.
        initialize(new MainGame(this, 0), new AndroidApplicationConfiguration());
        // Runs only after initialize has handed the game to libGDX.
        playGames.checkSilentSignIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on after the base class has handled it, whatever its request
        // code.
        playGames.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void submitScore(long score) {
        // Goes to Play Games rather than to services, as does showLeaderboard.
        playGames.submitScore(score);
    }

    @Override
    public void showLeaderboard() {
        playGames.showLeaderboard();
    }

    @Override
    public void initialize() {
        services.initialize();
    }

    @Override
    public void showIntro() {
        services.showIntro();
    }

    @Override
    public void loadAds() {
        services.loadAds();
    }

    @Override
    public void showBanner() {
        services.showBanner();
    }

    @Override
    public void hideBanner() {
        services.hideBanner();
    }

    @Override
    public boolean isVideoLoaded() {
        return services.isVideoLoaded();
    }

    @Override
    public void showRewardedVideo(Pausable callback) {
        services.showRewardedVideo(callback);
    }

    @Override
    public void showInterstitial(Runnable onClosed) {
        services.showInterstitial(onClosed);
    }

    @Override
    public void purchase(String sku, Runnable onSuccess) {
        services.purchase(sku, onSuccess);
    }

    @Override
    public void purchaseWithPayload(String sku, String payload, Runnable onSuccess) {
        services.purchaseWithPayload(sku, payload, onSuccess);
    }

    @Override
    public void checkPurchases() {
        services.checkPurchases();
    }

    @Override
    public String[] getClassNames(String packageName) {
        return services.getClassNames(packageName);
    }
}
