package app.game.core;

/**
 * The game singleton under the name most of the app's screens and popups import; everything it
 * has is App's, and App.instance is the one object.
 */
public class GameApp extends App {
}
