package app.bonus.card;

import app.App;
import common.game.base.Game;

public class BonusItem {
    public d.c.a.b animState;
    public boolean active;
    public d.c.a.w.j sprite;
    public d.c.a.m animationState;
    public d.c.a.n skeleton;
    public d.c.a.o loader;
    public RewardListener listener;
    public d.c.a.c_2 stateData;

    public BonusItem() {
        this.loader = new d.c.a.o(App.getAtlasByName("bonuses_atlas"));
        // The same factor BonusConfig.applyScale uses for the icon attachment.
        this.loader.b_3 = 0.25146198f;
        // Each item loads its own copy of skeletons/card.json, so twelve items mean twelve loads.
        this.skeleton = this.loader.d(((d.b.a.o.a.i) Game.files).b("skeletons/card.json"));
        this.animationState = new d.c.a.m(this.skeleton);
        this.stateData = new d.c.a.c_2(this.skeleton);
        this.animState = new d.c.a.b(this.stateData);
        this.active = false;
    }
    public void playIdle() {
        // Must run after buildItem has set sprite, otherwise the "icon_01" slot at index 6 gets
        // null.
        this.skeleton.e.a(6, "icon_01", this.sprite);
    }

    public interface RewardListener {
        void onReward(int i);
    }
}
