/*
 * Scatters pooled particles around the outline of a rounded rectangle and sends each one outward.
 * Both spawn methods configure the one static SpawnPath (enabled edges, corner radius, then
 * bounds). Then, for each particle, they draw a random fraction p and ask the path for the point
 * and the outward direction at that fraction of its length. The path lays eight edges end to end
 * as Segments: four straight sides and four quarter-circle corners. So setBounds must run after
 * enabledEdges and cornerRadius are set and before any lookup.
 */
package d.e.a.a.e1.particle;

import app.game.core.App;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ParticleSpawner {
	/**
	 * Shared by every spawn call, so its edge set, corner radius and segment layout persist from
	 * one call to the next.
	 */
	public static SpawnPath path = new SpawnPath();

	// ------------ Spawn particles ------------
	public static void spawnParticles(ParticleEmitter emitter, Bounds bounds, int amount,
	                                  float cornerRadius) {
		// Re-enables every edge, so edges removed by an earlier spawnFromTemplate call do not
		// carry over here.
		path.enabledEdges.addAll(Arrays.asList(SpawnPath.Edge.values()));
		path.cornerRadius = cornerRadius;

		// Must follow the two lines above, because segment lengths are computed here from the
		// enabled edges and cornerRadius.
		path.setBounds(bounds);

		while (amount > 0) {
			float p = MathUtils.random();
			// Pools.get returns the shared libGDX pool for Particle, which keeps at most 100 freed
			// instances; obtain may hand back a used particle, which reset clears before its
			// fields are set.
			Particle particle = Pools.get(Particle.class, 100).obtain();
			particle.reset();

			// The returned vector is the path's shared transform, so its coordinates are copied
			// out before the next lookup overwrites them.
			Vector2 position = path.getPosition(p);
			particle.posX = position.x;
			particle.posY = position.y;

			Vector2 direction = path.getDirection(p);
			// Speed lies in [100, 150); for example, a draw of 0.4 gives 120, and on the bottom
			// edge, with direction (0,-1), velY becomes -120.
			float speed = 100 + MathUtils.random() * 50;
			particle.velX = direction.x * speed;
			particle.velY = direction.y * speed;

			particle.sprite = App.findRegion("particles", "small_blur_ball");

			particle.opacity = 0.3f + MathUtils.random() * 0.1f;
			particle.gravity = 0;
			particle.drag = 0.05f + MathUtils.random() * 0.1f;
			particle.fadeRate = 0.01f;
			particle.fadeDelay = 0.1f;

			emitter.particles.add(particle);
			amount--;
		}
	}

	// ------------ Spawn particles from template ------------
	public static void spawnFromTemplate(ParticleEmitter emitter, Bounds bounds, int amount,
	                                     float cornerRadius, Particle template,
	                                     SpawnPath.Edge... disableEdges) {
		path.enabledEdges.addAll(Arrays.asList(SpawnPath.Edge.values()));
		path.cornerRadius = cornerRadius;
		// Removed edges get zero length in setBounds, so no particle can start on them; this loop
		// must therefore run before setBounds.
		for (SpawnPath.Edge edge : disableEdges) {
			path.enabledEdges.remove(edge);
		}
		path.setBounds(bounds);

		while (amount > 0) {
			float p = MathUtils.random();
			Particle particle = Pools.get(Particle.class, 100).obtain();

			Vector2 position = path.getPosition(p);
			particle.posX = position.x;
			particle.posY = position.y;

			Vector2 direction = path.getDirection(p);
			// Each axis takes the template's matching velocity plus up to 50, scaled by the
			// direction; on the bottom edge with template.velY 80 and a draw of 0.5, velY is -105
			// and velX is 0.
			particle.velX = direction.x * (template.velX + MathUtils.random() * 50);
			particle.velY = direction.y * (template.velY + MathUtils.random() * 50);

			particle.sprite = template.sprite;

			particle.opacity = template.opacity + MathUtils.random() * 0.1f;
			particle.gravity = template.gravity;
			particle.drag = template.drag + MathUtils.random() * 0.06f;
			particle.fadeRate = template.fadeRate;
			particle.fadeDelay = template.fadeDelay;

			emitter.particles.add(particle);
			amount--;
		}
	}

	public static class SpawnPath {
		public enum Edge {
			bottom, top, left, right, bottomLeft, topLeft, topRight, bottomRight
		}

		/**
		 * Read by setBounds, so changes take effect only on the next setBounds call.
		 */
		public Set<Edge> enabledEdges = new HashSet<>(Arrays.asList(Edge.values()));

		public float cornerRadius = 10f;

		/**
		 * Single vector returned by getPosition and overwritten on every call.
		 */
		public Vector2 transform = new Vector2();
		/**
		 * Filled by setBounds field by field, so the caller's Bounds object is not kept.
		 */
		public Bounds bounds = new Bounds(0, 0, 1, 1, 1);
		public Map<Edge, Segment> segments = new HashMap<>();
		public float totalLength;

		/**
		 * With these default bounds (sizes 1, padding 1), each straight segment is 1 long and each
		 * corner 1.5707964, giving totalLength 10.2831856; each spawn method replaces this layout
		 * through setBounds.
		 */
		public SpawnPath() {
			// Lay the edge segments end to end along the path
			float p = 0;
			Segment bottom = new Segment(p, p + bounds.sizeY);
			p += bottom.getLength();
			segments.put(Edge.bottom, bottom);

			Segment top = new Segment(p, p + bounds.sizeY);
			p += top.getLength();
			segments.put(Edge.top, top);

			Segment left = new Segment(p, p + bounds.sizeX);
			p += left.getLength();
			segments.put(Edge.left, left);

			Segment right = new Segment(p, p + bounds.sizeX);
			p += right.getLength();
			segments.put(Edge.right, right);

			Segment bottomLeft = new Segment(p, p + (bounds.padding * 1.5707964f));
			p += bottomLeft.getLength();
			segments.put(Edge.bottomLeft, bottomLeft);

			Segment topLeft = new Segment(p, p + (bounds.padding * 1.5707964f));
			p += topLeft.getLength();
			segments.put(Edge.topLeft, topLeft);

			Segment topRight = new Segment(p, p + (bounds.padding * 1.5707964f));
			p += topRight.getLength();
			segments.put(Edge.topRight, topRight);

			Segment bottomRight = new Segment(p, p + (bounds.padding * 1.5707964f));
			p += bottomRight.getLength();
			segments.put(Edge.bottomRight, bottomRight);

			totalLength = p;
		}

		/** The edge's length, or 0 for an edge left out, so that no position falls on it. */
		private float enabledLength(Edge edge, float length) {
			return enabledEdges.contains(edge) ? length : 0;
		}

		// p is a fraction of the total path length
		public Map.Entry<Edge, Segment> findSegment(float p) {
			p *= totalLength;
			// Segments never overlap and each range is half-open, so HashMap iteration order does
			// not matter and a zero-length segment, whose start equals its end, is never matched.
			for (Map.Entry<Edge, Segment> entry : segments.entrySet()) {
				if (p >= entry.getValue().start && p < entry.getValue().end) {
					return entry;
				}
			}
			// Reached when p*totalLength falls outside [0, totalLength), for instance when p is 1
			// or when every edge is disabled; MathUtils.random stays below 1.
			return null;
		}

		public Vector2 getDirection(float p) {
			Map.Entry<Edge, Segment> segment = findSegment(p);

			p *= totalLength;
			// Progress through the segment, from 0 at its start toward 1 at its end.
			float relative = segment.getValue().getProgress(p);

			Vector2 direction = new Vector2();

			switch (segment.getKey()) {
				case bottom:
					direction.y = -1;
					direction.x = 0;
					break;
				case top:
					direction.y = 1;
					direction.x = 0;
					break;
				case left:
					direction.x = -1;
					direction.y = 0;
					break;
				case right:
					direction.x = 1;
					direction.y = 0;
					break;

				// Corners turn counterclockwise from one side's normal to the next by up to 90
				// degrees; topRight at progress 0.5 turns (1,0) by 45 degrees to about
				// (0.707,0.707).
				case topRight:
					direction.x = 1;
					direction.y = 0;
					direction.rotateDeg(90 * relative);
					break;
				case bottomRight:
					direction.x = 0;
					direction.y = -1;
					direction.rotateDeg(90 * relative);
					break;
				case bottomLeft:
					direction.x = -1;
					direction.y = 0;
					direction.rotateDeg(90 * relative);
					break;
				case topLeft:
					direction.x = 0;
					direction.y = 1;
					direction.rotateDeg(90 * relative);
					break;
			}

			return direction;
		}

		public Vector2 getPosition(float p) {
			Map.Entry<Edge, Segment> segment = findSegment(p);

			p *= totalLength;
			// Distance from the segment start; straight edges add it to origin plus padding, so
			// they begin where the corner arcs end.
			float offset = p - segment.getValue().start;
			float relative = segment.getValue().getProgress(p);

			Vector2 position = transform;

			switch (segment.getKey()) {
				case bottom:
					position.y = bounds.originY;
					position.x = bounds.originX + bounds.padding + offset;
					break;

				// With origin (0,0), sizeX 100, sizeY 200, padding 10, cornerRadius 1 and all
				// edges on, totalLength is 662.83186; p 0.5 maps to 331.41593, inside top's range
				// [200,400), so offset is 131.41593, x is 141.41593 and y is getExtentY, 120.
				case top:
					position.y = bounds.getExtentY();
					position.x = bounds.originX + bounds.padding + offset;
					break;

				case left:
					position.x = bounds.originX;
					position.y = bounds.originY + bounds.padding + offset;
					break;

				case right:
					position.x = bounds.getExtentX();
					position.y = bounds.originY + bounds.padding + offset;
					break;

				// Corners take a unit vector at the angle for this progress, scale it to radius
				// padding and add the centre of that corner's arc, here (originX+padding,
				// originY+padding).
				case bottomLeft:
					position.x = -1;
					position.y = 0;
					position.rotateDeg(90 * relative);
					position.scl(bounds.padding);
					position.x += bounds.originX + bounds.padding;
					position.y += bounds.originY + bounds.padding;
					break;

				case topLeft:
					position.x = 0;
					position.y = 1;
					position.rotateDeg(90 * relative);
					position.scl(bounds.padding);
					position.x += bounds.originX + bounds.padding;
					position.y += bounds.getExtentY() - bounds.padding;
					break;

				case topRight:
					position.x = 1;
					position.y = 0;
					position.rotateDeg(90 * relative);
					position.scl(bounds.padding);
					position.x += bounds.getExtentX() - bounds.padding;
					position.y += bounds.getExtentY() - bounds.padding;
					break;

				case bottomRight:
					position.x = 0;
					position.y = -1;
					position.rotateDeg(90 * relative);
					position.scl(bounds.padding);
					position.x += bounds.getExtentX() - bounds.padding;
					position.y += bounds.originY + bounds.padding;
					break;
			}

			return position;
		}

		/**
		 * Copies the fields instead of keeping newBounds, then lays out the segments again in the
		 * fixed order bottom, top, left, right, bottomLeft, topLeft, topRight, bottomRight.
		 */
		public void setBounds(Bounds newBounds) {
			bounds.originX = newBounds.originX;
			bounds.originY = newBounds.originY;
			bounds.sizeX = newBounds.sizeX;
			bounds.sizeY = newBounds.sizeY;
			bounds.padding = newBounds.padding;

			float p = 0;
			Segment bottom = segments.get(Edge.bottom);
			bottom.start = p;
			// Bottom and top span sizeY, matching getExtentX, while left and right span sizeX.
			bottom.end = p + enabledLength(Edge.bottom, bounds.sizeY);
			p += segments.get(Edge.bottom).getLength();

			Segment top = segments.get(Edge.top);
			top.start = p;
			top.end = p + enabledLength(Edge.top, bounds.sizeY);
			p += segments.get(Edge.top).getLength();

			Segment left = segments.get(Edge.left);
			left.start = p;
			left.end = p + enabledLength(Edge.left, bounds.sizeX);
			p += segments.get(Edge.left).getLength();

			Segment right = segments.get(Edge.right);
			right.start = p;
			right.end = p + enabledLength(Edge.right, bounds.sizeX);
			p += segments.get(Edge.right).getLength();

			Segment bottomLeft = segments.get(Edge.bottomLeft);
			bottomLeft.start = p;
			// Each corner is padding*cornerRadius*0.5*3.1415927 long, 15.707964 for padding 10 and
			// cornerRadius 1. Since getPosition maps progress to a fixed 90-degree turn of radius
			// padding, cornerRadius changes only how likely a corner is to be picked, not its
			// shape.
			bottomLeft.end = p + enabledLength(Edge.bottomLeft, bounds.padding * (cornerRadius * 0.5f * 3.1415927f));
			p += segments.get(Edge.bottomLeft).getLength();

			Segment topLeft = segments.get(Edge.topLeft);
			topLeft.start = p;
			topLeft.end = p + enabledLength(Edge.topLeft, bounds.padding * (cornerRadius * 0.5f * 3.1415927f));
			p += segments.get(Edge.topLeft).getLength();

			Segment topRight = segments.get(Edge.topRight);
			topRight.start = p;
			topRight.end = p + enabledLength(Edge.topRight, bounds.padding * (cornerRadius * 0.5f * 3.1415927f));
			p += segments.get(Edge.topRight).getLength();

			Segment bottomRight = segments.get(Edge.bottomRight);
			bottomRight.start = p;
			bottomRight.end = p + enabledLength(Edge.bottomRight, bounds.padding * (cornerRadius * 0.5f * 3.1415927f));
			p += segments.get(Edge.bottomRight).getLength();

			// In the example, the straight edges end at 600, and four corners of 15.707964 bring
			// the total to 662.83186.
			totalLength = p;
		}
	}

	public static class Segment {
		public float start, end;

		public Segment(float start, float end) {
			this.start = start;
			this.end = end;
		}

		public float getLength() {
			return end - start;
		}

		/**
		 * Returns a fraction in [0,1) inside the half-open range and -1 otherwise; a zero-length
		 * segment always returns -1, so no division by zero occurs.
		 */
		public float getProgress(float p) {
			if (p >= start && p < end) {
				return (p - start) / (end - start);
			}
			return -1;
		}
	}

	public static class Bounds {
		public float originX;
		public float originY;
		public float sizeX;
		public float sizeY;
		public float padding;

		public Bounds(float originX, float originY, float sizeX, float sizeY, float padding) {
			this.originX = originX;
			this.originY = originY;
			this.sizeX = sizeX;
			this.sizeY = sizeY;
			this.padding = padding;
		}

		public float getExtentX() {
			// Right-hand x: origin plus sizeY plus padding on both sides; origin 0, sizeY 200 and
			// padding 10 give 220.
			return padding * 2 + originX + sizeY;
		}

		public float getExtentY() {
			// Top y uses sizeX; origin 0, sizeX 100 and padding 10 give 120.
			return padding * 2 + originY + sizeX;
		}
	}

	/** The spawn area of the reward tasks: the same bounds (origin, size, padding). */
	public static class Area extends Bounds {
		public Area(float originX, float originY, float sizeX, float sizeY, float padding) {
			super(originX, originY, sizeX, sizeY, padding);
		}
	}

	/**
	 * Adds nothing to Bounds and can be passed wherever a Bounds is expected.
	 */
	public static class SpawnArea extends Bounds {
		public SpawnArea(float originX, float originY, float sizeX, float sizeY, float padding) {
			super(originX, originY, sizeX, sizeY, padding);
		}
	}

	/** spawnFromTemplate with every edge enabled, under the name the reward tasks call. */
	public static void spawn(ParticleEmitter emitter, Bounds bounds, int amount, float cornerRadius, Particle template) {
		spawnFromTemplate(emitter, bounds, amount, cornerRadius, template);
	}
}
