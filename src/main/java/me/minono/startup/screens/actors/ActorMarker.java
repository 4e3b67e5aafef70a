/*
 * Empty marker interface implemented by the editor's resize and rotation tools.
 */
package me.minono.startup.screens.actors;

public interface ActorMarker {

}
