package app.effects2;

import d.b.a.v.x;

public class ActionList extends d.b.a.u.a.b
{
	public boolean additive;
	public d.b.a.v.a<PooledActor> actors;

	public ActionList()
	{
		actors = new d.b.a.v.a<>(false, 64, PooledActor.class);
	}

	@Override
	public void act(float delta)
	{
		if(actors.isEmpty()) return;

		// Runs from the last actor back, so dropping a finished one at ii leaves the unvisited
		// indices unchanged.
		for(int ii = actors.b-1; ii >= 0; ii--)
		{

			actors.get(ii).act(delta);

			if(actors.get(ii).isFinished())
			{
				actors.get(ii).finish();
				actors.q(ii);
			}
		}

	}

	@Override
	public void clear()
	{
		super.clear();
		// Remaining actors are finished before the list is emptied.
		if(actors.b > 0) for(PooledActor actor : actors) if(actor != null) actor.finish();
		
		actors.clear();
		actors.A(64);
	}

	@Override
	public void draw(d.b.a.q.q.b batch, float parentAlpha)
	{
		if(actors.isEmpty()) return;

		if(additive) batch.r(770, 1);
		float itemX = getX(), itemY = getY();

		for(int ii = 0, n = actors.b; ii < n; ii++)
		{
			// Shifted by the list's position for drawing and shifted back, so actor positions stay
			// relative to the list.
			actors.get(ii).b(itemX, itemY);
			actors.get(ii).a(batch, parentAlpha);
			actors.get(ii).b(-itemX, -itemY);
		}

		// The blend mode is restored so later drawing is unaffected.
		if(additive) batch.r(770, 771);
	}

	public static abstract class PooledActor extends d.b.a.q.q.f_2 implements x.a
	{
		public abstract boolean isFinished();
		public abstract void finish();
	}
}
