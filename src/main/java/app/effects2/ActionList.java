/*
 * Runs a set of pooled drawable objects inside one scene2d actor. Each act advances every object,
 * then finishes and removes those that report themselves done. Each draw renders the objects
 * offset by the list's position, optionally with a different blend pair. Clearing finishes every
 * remaining object before emptying the list.
 */
package app.effects2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ActionList extends Actor
{
	public boolean additive;
	public Array<PooledActor> actors;

	public ActionList()
	{
		// The array is unordered, with room for 64 entries, so removeIndex fills the gap with the
		// last element instead of shifting the rest.
		actors = new Array<>(false, 64, PooledActor.class);
	}

	@Override
	public void act(float delta)
	{
		if(actors.isEmpty()) return;

		// The loop walks from the end, so any element swapped into a removed slot comes from an
		// index already visited this frame.
		for(int ii = actors.size-1; ii >= 0; ii--)
		{

			actors.get(ii).act(delta);

			if(actors.get(ii).isFinished())
			{
				// finish runs once per object, just before it leaves the list; clear does the same
				// for objects still present.
				actors.get(ii).finish();
				actors.removeIndex(ii);
			}
		}

	}

	@Override
	public void clear()
	{
		super.clear();
		if(actors.size > 0) for(PooledActor actor : actors) if(actor != null) actor.finish();
		
		actors.clear();
		actors.ensureCapacity(64);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if(actors.isEmpty()) return;

		if(additive) batch.setBlendFunction(770, 1);
		float itemX = getX(), itemY = getY();

		for(int ii = 0, n = actors.size; ii < n; ii++)
		{
			actors.get(ii).b(itemX, itemY);
			actors.get(ii).draw2(batch, parentAlpha);
			actors.get(ii).b(-itemX, -itemY);
		}

		if(additive) batch.setBlendFunction(770, 771);
	}

	public static abstract class PooledActor implements Pool.Poolable
	{
		// Position is relative to the list that holds the actor; the list shifts it by its own
		// position while drawing.
		public float posX;
		public float posY;
		public float scaleX = 1;
		public float scaleY = 1;
		public float rotation;
		public float alpha = 1;

		// Moves the actor by (dx, dy).
		public void b(float dx, float dy)
		{
			posX += dx;
			posY += dy;
		}

		public void setAngle(float degrees)
		{
			rotation = degrees;
		}

		public abstract void act(float delta);
		public abstract void draw2(Batch batch, float parentAlpha);
		public abstract boolean isFinished();
		public abstract void finish();
	}
}
