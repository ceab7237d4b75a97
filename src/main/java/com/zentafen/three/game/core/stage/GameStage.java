package com.zentafen.three.game.core.stage;

import app.ui.stage.GameActor;
import com.badlogic.gdx.graphics.g2d.Batch;

/** The chest screens' stage: the game's stage on the shared batch. */
public class GameStage extends GameActor {
    public GameStage(Batch batch) {
        super(batch);
    }
}
