package me.minono.startup.core2;

/**
 * Contract for objects that can be paused and later resumed.
 */
public interface Pausable {

	public void pause();

	public void resume();

}
