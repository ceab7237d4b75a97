package app.game.state;

import d.b.a.v.u;

public class AtlasCache implements d.b.a.v.g_2 {
    public u<String, d.b.a.q.q.c_2> cache = new u<>();

    @Override
    public void a() {
        // Each cached value's a() is called before the map is cleared.
        u.e_2<d.b.a.q.q.c_2> cacheValues = this.cache.t();
        while (cacheValues.hasNext()) {
            cacheValues.next().a();
        }
        this.cache.clear();
    }
}
