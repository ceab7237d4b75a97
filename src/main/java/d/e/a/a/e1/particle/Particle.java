package d.e.a.a.e1.particle;

import d.b.a.q.q.s;
import d.b.a.s.g_2;
import d.b.a.s.n;
import d.b.a.v.x;

/**
 * A pooled particle with simple motion, stretching and fading.
 */
public class Particle implements x.a {

    public s sprite;

    public float speed;
    public float gravity;
    public float stretchRatio;
    public float fadeDelay;
    public float fadeRate;
    public float colorFadeRate;
    public boolean stretchBySpeed;
    public boolean rotateToVelocity;
    public n movement;
    public d.b.a.q.a color;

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

    /**
     * reset does not restore speed, gravity, stretchRatio, fadeDelay, fadeRate or colorFadeRate.
     * Values set on a pooled particle carry over to its next use.
     */
    public Particle() {

        this.speed = 0.02f;
        this.gravity = (float) -0x82;
        this.stretchRatio = 1.8f;
        // The defaults are 0.1 s before fading and 0.06 opacity lost per step.
        this.fadeDelay = (float) 0x64 / 1000;
        this.fadeRate = (float) 0x3c / 1000;
        this.colorFadeRate = 0;
        this.stretchBySpeed = false;
        this.rotateToVelocity = false;

        this.movement = new n();
        this.color = new d.b.a.q.a(1, 1, 1, 1);

        this.widthScale = 1.0f;
        this.heightScale = 1.0f;

        reset();
    }

    public void draw(d.b.a.q.q.b batch, float offsetX, float offsetY, float parentAlpha) {
        if (this.sprite == null)
            return;

        float packedColor = batch.D();
        batch.K(this.color.a_5, this.color.b_3, this.color.c_4, this.color.d_4 * this.colorAlpha * parentAlpha);
        // opacity is also the draw scale, so a particle shrinks as it fades.
        batch.s(this.sprite, offsetX + this.posX - this.drawWidth / 2.0f, offsetY + this.posY - this.drawHeight * this.stretchFactor / 2.0f, this.drawWidth / 2.0f, this.drawHeight / 2.0f, this.drawWidth, this.drawHeight * this.stretchFactor, this.opacity, this.opacity, this.angle);
        batch.C(packedColor);
    }

    public void act(float delta) {
        if (this.sprite == null)
            return;

        // Steps by a fixed frame time.
        this.age += 0.016f;

        this.drawWidth = this.sprite.f * this.widthScale;
        this.drawHeight = this.sprite.g * this.heightScale;

        float oldX = this.posX;
        float oldY = this.posY;
        // delta is ignored. Each call advances 0.016 s, so apparent speed follows the call rate.
        this.posX += this.velX * 0.016f;
        this.posY += this.velY * 0.016f;

        this.movement.a_5 = this.posX;
        this.movement.b = this.posY;
        this.movement.a_5 -= oldX;
        this.movement.b -= oldY;

        float distance = (float) Math.sqrt(this.movement.b * this.movement.b + this.movement.a_5 * this.movement.a_5);
        this.stretchFactor = 1.0f;
        this.angle = 0.0f;
        if (this.stretchBySpeed)
            this.stretchFactor = g_2.c(distance * this.stretchRatio, 1.0f, 10.0f);

        if (this.rotateToVelocity)
            this.angle = g_2.a(this.movement.b, this.movement.a_5) * 57.295776f + -90.0f;

        // This is drag: with speed 0.02, a velocity of 100 drops to 98 in one step.
        this.velX -= this.velX * this.speed;
        // The default gravity of -130 adds -2.08 to velY on each step.
        this.velY = this.gravity * 0.016f + this.velY - this.velY * this.speed;

        // With the defaults, fading starts on the 7th step and opacity reaches 0 about 17 steps
        // later.
        if (this.age >= this.fadeDelay) {
            this.opacity = g_2.c(this.opacity - this.fadeRate, 0.0f, 1.0f);
            this.colorAlpha = g_2.c(this.colorAlpha - this.colorFadeRate, 0.0f, 1.0f);
        }
    }

    @Override
    public void reset() {
        this.movement.a_5 = 0;
        this.movement.b = 0;

        this.color.f(1, 1, 1, 1);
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
