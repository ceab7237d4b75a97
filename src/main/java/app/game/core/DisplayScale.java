package app.game.core;

/** The asset scale the atlases were loaded at, as the home widgets name it: AtlasLoader. */
public class DisplayScale extends AtlasLoader {}
