package app.game;

import app.world.level.LevelState;

/** The level loader under the name the victory popup uses: LevelState, whose load reads a level. */
public class LevelLoader extends LevelState {
}
