/*
 * Stand-in for the phone's platform services (ads, in-app billing and the Play Games leaderboard)
 * that the game reaches through AdManager. On the desktop there are none: ads show nothing, a
 * rewarded video counts as watched (a test may say that none is loaded: then it fails), billing
 * answers unpaid, and the leaderboard is kept here.
 */
package me.minono.startup.desktop;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.minono.startup.core2.AdManager;
import me.minono.startup.core2.GameState;
import me.minono.startup.core2.Pausable;
import me.minono.startup.core2.Unlocks;

public class PlatformServices implements AdManager {
    private boolean paid;
    private boolean bannerShown;
    private boolean videoLoaded = true;
    private long leaderboardScore;
    private int leaderboardShown;

    /** Billing answers unpaid until a test switches it to paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Whether a video is ready; a test may say that none is, and a video shown then fails. */
    public void setVideoLoaded(boolean videoLoaded) {
        this.videoLoaded = videoLoaded;
    }

    public boolean isBannerShown() {
        return bannerShown;
    }

    public long getLeaderboardScore() {
        return leaderboardScore;
    }

    /** How many times the leaderboard was asked to show (nothing is shown on the desktop). */
    public int getLeaderboardShown() {
        return leaderboardShown;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void showIntro() {
    }

    @Override
    public void loadAds() {
    }

    @Override
    public void showBanner() {
        bannerShown = true;
    }

    @Override
    public void hideBanner() {
        bannerShown = false;
    }

    @Override
    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    @Override
    public void showRewardedVideo(Pausable callback) {
        boolean watched = videoLoaded;
        Gdx.app.postRunnable(() -> {
            if (watched) callback.onRewarded();
            callback.onFailed();
        });
    }

    @Override
    public void showInterstitial(Runnable onClosed) {
        onClosed.run();
    }

    @Override
    public void purchase(String sku, Runnable onSuccess) {
        if (!paid) return;
        for (String unlock : unlocksOf(sku)) GameState.getInstance().preferences.unlock(unlock);
        GameState.getInstance().preferences.flush();
        Gdx.app.postRunnable(onSuccess);
    }

    @Override
    public void purchaseWithPayload(String sku, String payload, Runnable onSuccess) {
        if (paid) Gdx.app.postRunnable(onSuccess);
    }

    @Override
    public void checkPurchases() {
    }

    @Override
    public void submitScore(long score) {
        leaderboardScore = Math.max(leaderboardScore, score);
    }

    @Override
    public void showLeaderboard() {
        leaderboardShown++;
    }

    @Override
    public String[] getClassNames(String packageName) {
        List<String> names = new ArrayList<>();
        URL folder = getClass().getClassLoader().getResource(packageName.replace('.', '/'));
        File[] files = folder == null ? null : new File(folder.getPath()).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (name.endsWith(".class") && !name.contains("$")) names.add(name.substring(0, name.length() - 6));
        }
        return names.toArray(new String[0]);
    }

    /** What a bought SKU unlocks: itself, and for a bundle each unlock its name holds. */
    static String[] unlocksOf(String sku) {
        if (sku.equals(Unlocks.adsPlusError)) return new String[] {sku, Unlocks.noAds, Unlocks.errorChance};
        if (sku.equals(Unlocks.adsErrorQuad)) return new String[] {sku, Unlocks.noAds, Unlocks.errorChance, Unlocks.shoots4};
        if (sku.equals(Unlocks.adsErrorFive)) return new String[] {sku, Unlocks.noAds, Unlocks.errorChance, Unlocks.shoots5};
        if (sku.equals(Unlocks.chanceQuad)) return new String[] {sku, Unlocks.errorChance, Unlocks.shoots4};
        if (sku.equals(Unlocks.chanceFive)) return new String[] {sku, Unlocks.errorChance, Unlocks.shoots5};
        return new String[] {sku};
    }
}
