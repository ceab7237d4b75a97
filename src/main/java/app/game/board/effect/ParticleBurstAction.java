package app.game.board.effect;

import app.effects2.ActionList;
import game.effects.spark.SparkBurstEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The burst of sparks where a victory star lands: SparkBurstEffect. */
public class ParticleBurstAction extends SparkBurstEffect {
    public ParticleBurstAction(float centerX, float centerY, TextureRegion region, int count, ActionList layer) {
        super(centerX, centerY, region, count, layer);
    }
}
