/*
 * Draws pooled particle effects with additive blending inside this group's transform, in three
 * sets: effects that follow an actor, free-standing effects, and pending effects drawn afterwards
 * under normal blending. Each draw advances every effect by the frame delta, then frees and
 * removes the completed ones. Attached effects stop emitting once their actor leaves the stage,
 * and are freed when their last particles die. The layer child is drawn inside the additive pass
 * and is briefly detached so drawChildren does not draw it a second time. reset frees every effect
 * and empties the layer.
 */
package app.effects2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.Gdx;
import app.ui.util.Pair;

public class EffectGroup extends Group {

	public Array<PooledEffect> effects = new Array<PooledEffect>();
	public Array<PooledEffect> pendingEffects = new Array<PooledEffect>();
	public Array<Pair<PooledEffect, Actor>> attachedEffects;
	public Group layer;
	
	public EffectGroup() {
		attachedEffects = new Array<Pair<PooledEffect, Actor>>();		
		layer = new Group();
		// Without its own transform the layer draws its children in this group's coordinates,
		// which are already applied to the batch at that point.
		layer.setTransform(false);
		addActor(layer);
	}

	@Override public void draw(Batch batch, float parentAlpha) {
		// Apply transformations
		applyTransform(batch, computeTransform());

		// The additive pass and its blend switches are skipped entirely when there is nothing to
		// draw in it.
		if (effects.size > 0 || attachedEffects.size > 0 || layer.hasChildren()) {
			// additive blending for the effects and the layer
			batch.setBlendFunction(770, 1);
			
			// Iterates backwards so removeIndex does not shift entries that are still to be
			// visited.
			for (int i = attachedEffects.size - 1; i >= 0; i--) {
				PooledEffect effect = attachedEffects.get(i).first;
				Actor actor = attachedEffects.get(i).second;				
				
				// Effects are advanced inside draw, so they only progress while this group is
				// being drawn.
				effect.draw(batch, ((AndroidGraphics) Gdx.graphics).getDeltaTime());
				
				if (actor.getStage() == null) {
					// the actor has left the stage: free the effect once it is complete
					for (ParticleEmitter e : effect.getEmitters()) {
						// Stopping continuous emission and zeroing the duration lets live
						// particles run out, after which isComplete becomes true.
						e.setContinuous(false);
						e.duration = 0;
					}
					if (effect.isComplete()) {
						effect.free();
						attachedEffects.removeIndex(i);
					}
				} else {
					// Position is updated after drawing, so the new centre takes effect on the
					// next frame.
					effect
						.setPosition(actor.getX(Align.center), 
						   actor.getY(Align.center));
				}
			}
			
			for (int i = effects.size - 1; i >= 0; i--) {
				PooledEffect effect = effects.get(i);					
				effect.draw(batch, ((AndroidGraphics) Gdx.graphics).getDeltaTime());				
				if (effect.isComplete()) {
					effect.free();
					effects.removeIndex(i);
				}
			}
			layer.draw(batch, parentAlpha);
			
		// 770 and 771 restore ordinary source-alpha blending after the additive pass.
		batch.setBlendFunction(770, 771);
		}
		
		for (int i = pendingEffects.size - 1; i >= 0; i--) {
			PooledEffect effect = pendingEffects.get(i);
			effect.draw(batch, ((AndroidGraphics) Gdx.graphics).getDeltaTime());
			if (effect.isComplete()) {
				effect.free();
				pendingEffects.removeIndex(i);
			}
		}		
		
		// Draw the remaining children; the layer was already drawn above
		layer.remove();
		// Re-adding with addActor appends the layer, so it ends up as the last child.
		drawChildren(batch, parentAlpha);
		addActor(layer);
		
		// Restore batch transformations
		resetTransform(batch);
	}
	
	public void attachEffect(PooledEffect effect, Actor actor) {
		// Emitters are told not to reset the blend function after drawing, so the group's additive
		// blend stays in force across all of its effects until the group itself restores it.
		effect.reset(true);
		effect.setEmittersCleanUpBlendFunction(false);		
		attachedEffects.add(new Pair<PooledEffect, Actor>(effect, actor));
	}
	
	public void addEffect(PooledEffect effect) {
		effect.reset(true);
		effect.setEmittersCleanUpBlendFunction(false);
		effects.add(effect);
	}
	
	public void reset() {
		for (int i = effects.size - 1; i >= 0; i--) {
			PooledEffect effect = effects.get(i);
			effect.free();
		}
		for (int i = pendingEffects.size - 1; i >= 0; i--) {
			PooledEffect effect = pendingEffects.get(i);
			effect.free();
		}		
		for (int i = attachedEffects.size - 1; i >= 0; i--) {
			// Attached effects are freed whether or not they have completed.
			attachedEffects.get(i).first.free();
		}
		effects.clear();
		pendingEffects.clear();
		attachedEffects.clear();
		layer.clear();
	}
}
