/*
 * Simulates one sprite particle in fixed 0.016-second steps: act moves it, applies drag and
 * gravity, derives a speed stretch and a travel-facing angle, and fades it once age passes
 * fadeDelay; draw renders those values. Opacity is also the draw scale, so a fading particle
 * shrinks as it fades. ParticleEmitter frees it to its pool when opacity reaches 0.
 */
package d.e.a.a.e1.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * A pooled particle with simple motion, stretching and fading.
 */
public class Particle implements Pool.Poolable {

    public TextureRegion sprite;

    public float drag;
    public float gravity;
    public float stretchRatio;
    public float fadeDelay;
    public float fadeRate;
    public float colorFadeRate;
    public boolean stretchBySpeed;
    public boolean rotateToVelocity;
    public Vector2 movement;
    public Color color;

    public float widthScale;
    public float heightScale;
    public float drawWidth;
    public float drawHeight;
    public float stretchFactor;
    public float angle;
    public float opacity;
    public float colorAlpha;
    public float age;
    public float posX;
    public float posY;
    public float velX;
    public float velY;

    public Particle() {

        // Only the constructor sets these; reset leaves them and posX/posY unchanged. With these
        // values fading starts on step 7 (age 0.112), and opacity, falling 0.06 a step, reaches 0
        // after 17 more steps.
        this.drag = 0.02f;
        this.gravity = (float) -0x82;
        this.stretchRatio = 1.8f;
        this.fadeDelay = (float) 0x64 / 1000;
        this.fadeRate = (float) 0x3c / 1000;
        this.colorFadeRate = 0;
        this.stretchBySpeed = false;
        this.rotateToVelocity = false;

        this.movement = new Vector2();
        this.color = new Color(1, 1, 1, 1);

        this.widthScale = 1.0f;
        this.heightScale = 1.0f;

        // movement and color must already exist here, because reset writes into both.
        reset();
    }

    public void draw(Batch batch, float offsetX, float offsetY, float parentAlpha) {
        if (this.sprite == null)
            return;

        // The saved colour is restored after the draw so this tint does not carry into later
        // draws.
        float packedColor = batch.getPackedColor();
        batch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * this.colorAlpha * parentAlpha);
        // The origin is the sprite's centre, and y drops by half the stretched height so
        // stretching grows evenly about posY.
        batch.draw(this.sprite, offsetX + this.posX - this.drawWidth / 2.0f, offsetY + this.posY - this.drawHeight * this.stretchFactor / 2.0f, this.drawWidth / 2.0f, this.drawHeight / 2.0f, this.drawWidth, this.drawHeight * this.stretchFactor, this.opacity, this.opacity, this.angle);
        batch.setPackedColor(packedColor);
    }

    public void act(float delta) {
        if (this.sprite == null)
            return;

        // Steps by a fixed frame time.
        this.age += 0.016f;

        this.drawWidth = this.sprite.getRegionWidth() * this.widthScale;
        this.drawHeight = this.sprite.getRegionHeight() * this.heightScale;

        float oldX = this.posX;
        float oldY = this.posY;
        this.posX += this.velX * 0.016f;
        this.posY += this.velY * 0.016f;

        // movement holds this step's displacement: velY 500 gives 8 units, and with stretchBySpeed
        // 8 × 1.8 = 14.4, which clamps to 10.
        this.movement.x = this.posX;
        this.movement.y = this.posY;
        this.movement.x -= oldX;
        this.movement.y -= oldY;

        float distance = (float) Math.sqrt(this.movement.y * this.movement.y + this.movement.x * this.movement.x);
        this.stretchFactor = 1.0f;
        this.angle = 0.0f;
        if (this.stretchBySpeed)
            this.stretchFactor = MathUtils.clamp(distance * this.stretchRatio, 1.0f, 10.0f);

        if (this.rotateToVelocity)
            this.angle = MathUtils.atan2(this.movement.y, this.movement.x) * 57.295776f + -90.0f;

        this.velX -= this.velX * this.drag;
        // With the default drag each component keeps 98% of its value, then velY gains gravity ×
        // 0.016, which is −2.08 with the default gravity.
        this.velY = this.gravity * 0.016f + this.velY - this.velY * this.drag;

        if (this.age >= this.fadeDelay) {
            // Clamping leaves opacity at exactly 0, the value ParticleEmitter checks before
            // freeing the particle.
            this.opacity = MathUtils.clamp(this.opacity - this.fadeRate, 0.0f, 1.0f);
            this.colorAlpha = MathUtils.clamp(this.colorAlpha - this.colorFadeRate, 0.0f, 1.0f);
        }
    }

    @Override
    public void reset() {
        // Restores per-life state for reuse; a stretchFactor of 0 never reaches draw, since act
        // sets it first and both return while sprite is null.
        this.movement.x = 0;
        this.movement.y = 0;

        this.color.set(1, 1, 1, 1);
        this.stretchBySpeed = false;
        this.rotateToVelocity = false;
        this.sprite = null;

        this.widthScale = 1.0f;
        this.heightScale = 1.0f;
        this.drawWidth = 0.0f;
        this.drawHeight = 0.0f;
        this.stretchFactor = 0.0f;
        this.angle = 0;
        this.opacity = 1.0f;
        this.colorAlpha = 1.0f;
        this.age = 0.0f;
        this.velX = 0;
        this.velY = 0;
    }
}
