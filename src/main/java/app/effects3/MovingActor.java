/*
 * An actor that moves itself by its velocity each frame, but only while physicsActive is set, the
 * static updatesEnabled is set and the GameBoard is not animating.
 */
package app.effects3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.effects.GameBoard;

public class MovingActor extends Actor {
    public static boolean updatesEnabled;
    public float velocityX;
    public float velocityY;
    public float accelerationX;
    public float accelerationY;
    public boolean physicsActive;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.physicsActive && updatesEnabled && !GameBoard.getInstance().isAnimating()) {
            // Caps each step at 0.02 s. For example, velocity 500 after a 0.1 s stall moves 10
            // units, not 50.
            delta = Math.min(0.02f, delta);
            setX(getX() + (this.velocityX * delta));
            float velocityChange = 0.0f * delta;
            setY(getY() + (this.velocityY * delta) + delta * velocityChange);
            this.velocityX += velocityChange;
            this.velocityY += velocityChange;
        }
    }
}
