package app.game.core;

public class GameConfig extends Layout {}
