package app.bonus.card;

import app.App;
import common.game.base.Game;
import app.config.ScreenMetrics;

public class BackgroundSkeleton {
    public d.c.a.m skeleton;
    public d.c.a.c_2 animation;
    public d.c.a.b drawable;

    public BackgroundSkeleton() {

        d.c.a.o loader = new d.c.a.o(App.getAtlasByName("bonuses_atlas"));
        // Scales by the inverse of the aspect ratio. Example: a ratio of 2 gives 0.5.
        loader.b_3 = 1.0f / ScreenMetrics.getAspectRatio();
        d.c.a.n skeletonData = loader.d(((d.b.a.o.a.i) Game.files).b("skeletons/bg.json"));
        skeleton = new d.c.a.m(skeletonData);
        animation = new d.c.a.c_2(skeletonData);
        drawable = new d.c.a.b(animation);

    }
}
