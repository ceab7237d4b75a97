/*
 * Each act call jitters the position by a random-signed step scaled by spread, mixed with drag
 * against velocity, then spread shrinks by decay.
 */
package app.effects;

import app.game.core.Layout;
import app.util.Utils;
import com.badlogic.gdx.math.MathUtils;

public abstract class Particle {
	public float posX, posY, velX, velY, spread, drag, decay;

	public void act(float delta) {
		float a = (Math.random() < 0.5d ? 1 : -1) * Layout.pulseSpeed * spread;
		float b = (Math.random() < 0.5d ? 1 : -1) * Layout.pulseSpeed * spread;
		posX = Utils.subtractProductOffset(
			Layout.zoomOut, posX, a + ((-velX) * Layout.zoomIn) * drag, posX);
		posY = Utils.subtractProductOffset(
			Layout.zoomOut, posY, b + ((-velY) * Layout.zoomIn * drag), posY);
		velX += posX;
		velY += posY;
		// Drag halves whenever a velocity component left ±15, before the clamp pulls it back.
		if(velX > 15f || velX < -15f || velY > 15f || velY < -15f) {
			drag *= 0.5f;
		}
		velX = MathUtils.clamp(velX, -15f, 15f);
		velY = MathUtils.clamp(velY, -15f, 15f);
		spread *= decay;
	}
}
