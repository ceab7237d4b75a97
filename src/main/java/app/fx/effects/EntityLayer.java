package app.fx.effects;

import app.effects2.EffectGroup;
import app.gem.effects.Gem;
import com.badlogic.gdx.utils.Pools;

import java.util.Iterator;
import java.util.LinkedList;

public class EntityLayer extends EffectGroup {
    public LinkedList<Gem> entities;

    @Override
    public void reset() {
        // After the base reset, every listed gem is freed to its pool; the list is then cleared.
        super.reset();
        Iterator gems = entities.iterator();
        while (gems.hasNext()) {
            Gem g = (Gem) gems.next();
            Pools.free(g);
        }
        entities.clear();
    }

    public EntityLayer() {
        entities = new LinkedList<>();
        setTransform(false);
    }
}
