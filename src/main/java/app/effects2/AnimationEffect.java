/*
 * Plays a frame animation at a fixed position and rotation until a set duration has passed,
 * reusing instances from a pool. create takes an instance from the pool registered in the static
 * block, fills it in and hands it to the game screen's bottom effect layer. act advances stateTime
 * and sets finished once it passes duration, and draw2 draws the matching key frame until then.
 * finish returns the instance to the pool, where reset clears it for the next create.
 */
package app.effects2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ReflectionPool;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.effects.GameBoard;
import app.ui.util.DrawUtils;

public class AnimationEffect extends ActionList.PooledActor implements Pool.Poolable {
	/**
	 * Used as both the initial and maximum pool size.
	 */
	public static final int SIZE = GameConfig.gridRows * GameConfig.gridSize;
	
	static {
		Pools.set(AnimationEffect.class, new ReflectionPool<AnimationEffect>(AnimationEffect.class, SIZE, SIZE));
	}
	
	public boolean finished = false;
	public Animation<TextureRegion> animation;
	public float stateTime;
	public float duration;
	
	public static AnimationEffect create(Animation<TextureRegion> animation, float duration, float x, float y, float degrees) {
		// Because a pool for this class is already registered, Pools.get returns that pool and the
		// 100 limit only applies if none was set.
		AnimationEffect effect = Pools.get(AnimationEffect.class, 100).obtain();
		effect.animation = animation;
		effect.duration = duration;		
		if (effect.posX != x) effect.posX = x;
		if (effect.posY != y) effect.posY = y;		
		if (effect.rotation != degrees) effect.rotation = degrees;	
		GameScreen.instance.addBottomEffect(effect);		
		return effect;
	}	

	@Override public void draw2(Batch batch, float parentAlpha) {		
		if (!finished) {
			float prevColor = batch.getPackedColor();
	        // The effect's alpha is multiplied by the parent alpha and the board colour's alpha,
	        // so it fades together with the board.
	        batch.setColor(1, 1, 1, alpha * parentAlpha * GameBoard.getInstance().getColor().a);        
	        DrawUtils.drawRegionScaled(batch, animation.getKeyFrame(stateTime), posX, posY, scaleX, rotation);
	        // Restores the batch colour so later draws in the same batch are not tinted with this
	        // alpha.
	        batch.setPackedColor(prevColor);
		}
	}

	@Override public void act(float delta) {		
		// stateTime grows only while unfinished; with duration 0.5 and steps of 0.2 it reaches 0.6
		// on the third call and finishes there.
		if (!finished && (stateTime += delta) > duration) {
			finished = true;
		}
	}

	@Override public boolean isFinished() {
		return finished;
	}

	@Override public void finish() {
		Pools.free(this);
	}
	
	/**
	 * Duration, position and rotation are left as they are; create overwrites them on the next
	 * use.
	 */
	@Override public void reset() {
		finished = false;
		stateTime = 0;
		animation = null;
	}
}
