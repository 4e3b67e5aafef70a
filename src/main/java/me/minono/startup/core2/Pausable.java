package me.minono.startup.core2;

/**
 * Contract for the outcome of a rewarded video: watched, or closed without a reward.
 */
public interface Pausable {

	public void onFailed();

	public void onRewarded();

}
