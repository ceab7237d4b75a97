package app.bonus.card;

import app.App;
import common.game.base.Game;
import app.config.ScreenMetrics;

public class ChestSkeleton {
    public d.c.a.m chestState;
    public d.c.a.c_2 chestAnimation;
    public d.c.a.b chestDrawable;

    /**
     * An empty suffix keeps the plain regions. Each instance loads chest.json again, so the
     * attachments edited below are not shared with the red variant.
     */
    public ChestSkeleton(String opened) {

        d.c.a.o loader = new d.c.a.o(App.getAtlasByName("bonuses_atlas"));
        loader.b_3 = 1.0f / ScreenMetrics.getAspectRatio();
        d.b.a.o.a.i handle = (d.b.a.o.a.i) Game.files;
        d.c.a.n skeletonData = loader.d(new d.b.a.o.a.h(handle.c, "skeletons/chest.json", d.b.a.c_2.a.Internal));

        ((d.c.a.w.g_2) skeletonData.e.b(9, "chestClosed"))
                .d(App.getRegionFromAtlas("bonuses_atlas", "chestClosed" + opened));
        ((d.c.a.w.g_2) skeletonData.e.b(0, "chest"))
                .d(App.getRegionFromAtlas("bonuses_atlas", "chest" + opened));

        ((d.c.a.w.g_2) skeletonData.e.b(9, "chestClosed")).e();
        ((d.c.a.w.g_2) skeletonData.e.b(0, "chest")).e();

        chestState = new d.c.a.m(skeletonData);
        chestAnimation = new d.c.a.c_2(skeletonData);
        chestDrawable = new d.c.a.b(chestAnimation);
    }


}
