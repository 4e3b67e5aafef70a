/*
 * Contract for objects that are advanced by a parameterless update call.
 */
package me.minono.startup.core2;

public interface Updatable {

	public void update();

}
