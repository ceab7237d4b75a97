/*
 * Marker interface with no methods.
 */
package app.game.core;

public interface EmptyCallback {
}
