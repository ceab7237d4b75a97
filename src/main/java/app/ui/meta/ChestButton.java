package app.ui.meta;

import d.b.a.o.a.h;
import d.b.a.o.a.i;
import d.c.a.b;
import d.c.a.c_2;
import d.c.a.m;
import d.c.a.o;
import d.c.a.w.g_2;
import app.game.core.GameApp;

public class ChestButton extends MetaButton
{
    public ChestButton()
    {
        opened = true;
        hud = new o(GameApp.getAtlasByName("meta_atlas"));
        hud.b_3 = 0.44f;
        i files = (i) c.g.b.b.q;
        // Same skeleton as LockedChestButton. The next two lines put chestGreen into the chestRed
        // slot, which sets the two apart visually.
        panel = hud.d(new h(files.c, "skeletons/btnChest.json", d.b.a.c_2.a.Internal));
        ((g_2)panel.e.b(17, "chestRed")).d(GameApp.getRegionFromAtlas("meta_atlas", "chestGreen"));
        ((g_2)panel.e.b(17, "chestRed")).e();
        overlay = new m(panel);
        renderer = new c_2(panel);
        sound = new b(renderer);
    }
}
