package app;

import app.game.core.ChestSaveData;

/** The star chest's saved stars under the name the victory popup uses. */
public class StarChest extends ChestSaveData {
}
