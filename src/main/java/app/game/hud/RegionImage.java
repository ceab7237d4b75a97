package app.game.hud;

import app.game.core.App;

/**
 * Every constructor scales by 1 / atlas.x(). For example, x() = 2 draws regions at half size.
 */
public class RegionImage extends ScaledImageGroup {
    public RegionImage(d.b.a.q.q.t atlas, String regionName) {
        super(atlas.i(regionName), 1.0f / atlas.x());
    }

    public RegionImage(String atlasName, d.b.a.u.a.m.f_2 drawable) {
        super(drawable, 1.0f / App.getAtlasByName(atlasName).x());
    }

    public RegionImage(String atlasName, String regionName) {
        this(App.getAtlasByName(atlasName), regionName);
    }

    public RegionImage(String atlasName, d.b.a.q.q.s region) {
        super(region, 1.0f / App.getAtlasByName(atlasName).x());
    }
}
