package app.ui.meta;

import d.b.a.o.a.h;
import d.b.a.o.a.i;
import d.c.a.b;
import d.c.a.c_2;
import d.c.a.m;
import d.c.a.o;
import d.e.a.a.actor.ActorContext;
import app.game.core.GameApp;

public class CrownButton extends ActorContext
{
    public CrownButton()
    {
        hud = new o(GameApp.getAtlasByName("meta_atlas"));
        // Built like the chest buttons, with the same 0.44 value but from btnCrown.json. This
        // class has no opened flag.
        hud.b_3 = 0.44f;
        i files = (i) c.g.b.b.q;
        panel = hud.d(new h(files.c, "skeletons/btnCrown.json", d.b.a.c_2.a.Internal));
        overlay = new m(panel);
        renderer = new c_2(panel);
        sound = new b(renderer);
    }
}
