package app.board.layout;

import app.game.core.GameConfig;

/**
 * The slot stack of a 2x2 barrel blocker (GemActor.matchGrid): the LaneGroup rows of slots plus
 * the shake a hit starts. GemActor takes one slot per hit and sets dimAlpha, adds one to pulse and
 * sets pulseTarget; act() shakes the stack while pulse lasts and GemActor draws it at offsetX,
 * offsetY from the tile.
 */
public class SlotLayout extends LaneGroup {
    /** Damping of the shake, set by each hit (GameConfig.dimAlpha). */
    public float dimAlpha;
    /** Strength of the shake; each hit adds one and it runs down at pulseTarget per fadeSpeed. */
    public float pulse;
    public float pulseTarget;
    /** Where the stack is drawn from the tile: the shake's current position. */
    public float offsetX;
    public float offsetY;

    @Override
    public void act(float delta) {
        spread = pulse;
        drag = dimAlpha;
        super.act(delta);
        pulse = Math.max(0.0F, pulse - pulseTarget * delta / GameConfig.fadeSpeed);
        offsetX = posX;
        offsetY = posY;
    }

    @Override
    public void reset() {
        super.reset();
        dimAlpha = 0;
        pulse = 0;
        pulseTarget = 0;
        offsetX = offsetY = 0;
        posX = posY = velX = velY = spread = 0;
    }
}
