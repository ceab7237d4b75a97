/*
 * Base for per-gem components: Gem.setComponent calls attach and release, and Gem.act calls update
 * every frame.
 */
package app.gem.effects.component;

import app.gem.effects.Gem;
import com.badlogic.gdx.utils.Pools;

public abstract class ActorComponent {

    public void update(float delta) {}

    public void release() {
        Pools.get(ActorComponent.class, 64).free(this);
    }

    public Gem owner;

    public void attach(Gem owner) {
        this.owner = owner;
    }
}
