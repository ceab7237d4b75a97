package app.ui.meta;

import d.b.a.o.a.h;
import d.b.a.o.a.i;
import d.c.a.b;
import d.c.a.c_2;
import d.c.a.m;
import d.c.a.o;
import app.game.core.GameApp;

public class LockedChestButton extends MetaButton
{
    public LockedChestButton()
    {
        opened = false;
        hud = new o(GameApp.getAtlasByName("meta_atlas"));
        hud.b_3 = 0.44f;
        i files = (i) c.g.b.b.q;
        // Same skeleton as ChestButton, but the chestRed slot is left untouched and opened stays
        // false.
        panel = hud.d(new h(files.c, "skeletons/btnChest.json", d.b.a.c_2.a.Internal));
        overlay = new m(panel);
        renderer = new c_2(panel);
        sound = new b(renderer);
    }
}
