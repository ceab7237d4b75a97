package app.popup.reward;

import d.b.a.s.f_2;
import d.b.a.u.a.b;
import d.b.a.u.a.k.a;
import d.b.a.u.a.k.g_2;
import d.b.a.u.a.k.l;
import d.b.a.u.a.k.o;
import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.config.AdController;
import app.effects3.WobbleRotateAction;
import app.game.core.PlayerInventory;
import app.game.hud.BoosterPanel;
import app.game.rewards.LifeRegenTimer;

/**
 * Ad callbacks for RewardBoosterPopup. On open, one booster flies to its panel slot and is
 * granted. On close, the popup closes.
 */
public class BoosterFlyAnimation implements AdController.AdListener {

    public final RewardBoosterPopup screen;

    @Override
    public void onOpened()
    {
        LifeRegenTimer.getInstance().startTimer();
        // Content is cleared first, so the chosen actor is the only child once re-added.
        screen.content.clear();
        // Taken modulo actorsById.size(), so the index stays below that size. boosterIds must be
        // at least that long.
        int count = d.b.a.s.g_2.m(100) % screen.actorsById.size();
        String id = RewardBoosterPopup.boosterIds[count];
        b actor = screen.actorsById.get(id);
        actor.clearActions();
        float startRotation = actor.getRotation();
        BoosterPanel boosterPanel = (BoosterPanel) (SimpleActor) GameHelper.levelProvider.panelHost.get("BOTTOM_PANEL");
        float slotYOffset = BoosterPanel.slotXOne;
        String slotTag = null;
        // Only these four ids map to a slot; any other id leaves slotTag null.
        switch (id)
        {
            case "SHUFFLE_ID":
                slotTag =  "SHUFFLE";
                break;
            case "HAMMER_ID":
                slotTag = "HAMMER";
                break;
            case "ARROW_ID":
                slotTag = "ARROW";
                break;
            case "ROCKET_ID":
                slotTag = "ROCKET";
                break;
        }

        b slot = boosterPanel.q(slotTag);
        // Half the actor's size is subtracted, so its centre, not its corner, lands on the slot.
        float targetX = boosterPanel.getX(8) + slot.getX(1) - actor.getWidth() / 2;
        float targetY = boosterPanel.getY(4) + slot.getY(1) - actor.getHeight() / 2;

        // The same centring, this time on contentGroup.
        float centerX = screen.contentGroup.getX(1) - actor.getWidth() / 2;
        float centerY = screen.contentGroup.getY(1) - actor.getHeight() / 2;
        f_2 linear = f_2.b;
        d.b.a.u.a.k.f_2 moveIn = c.g.b.b.Q0(centerX, centerY, 0.8f, linear);
        l rotateIn = c.g.b.b.g1(-startRotation, 0.4f, linear);
        o scaleInCenter = c.g.b.b.g(o.class);
        scaleInCenter.j = 0.5f;
        scaleInCenter.k = 0.5f;
        scaleInCenter.d_4 = 0.4f;
        scaleInCenter.f = linear;

        g_2 partActions = c.g.b.b.X0(moveIn, c.g.b.b.X0(rotateIn, scaleInCenter));
        WobbleRotateAction wobble = c.g.b.b.g(WobbleRotateAction.class);
        wobble.duration = 0.6f;
        wobble.angle = -8;
        wobble.phase = 0;
        d.b.a.u.a.k.f_2 fly = c.g.b.b.Q0(targetX, targetY, 0.6f, linear);
        o shrink = c.g.b.b.g(o.class);
        shrink.j = -0.6f;
        shrink.k = -0.6f;
        shrink.d_4 = 0.3f;
        shrink.f = linear;

        g_2 flyFx = c.g.b.b.X0(fly, shrink);
        a fadeInFx = c.g.b.b.g(a.class);
        fadeInFx.j = 0.0f;
        fadeInFx.d_4 = 0.4f;
        fadeInFx.f = linear;
        actor.addAction(c.g.b.b.n1(partActions, wobble, flyFx, c.g.b.b.X0(fadeInFx, c.g.b.b.k1(0.0f, 0.0f, 0.4f, linear))));
        screen.content.addActor(actor);
        // The booster is granted immediately, before any animation plays.
        PlayerInventory.addItemAmount(id, 1);
        // 2.4 equals 0.8 + 0.6 + 0.6 + 0.4, the longest duration in each group of the chain above.
        actor.addAction(c.g.b.b.e0(2.4f, c.g.b.b.i1(() -> screen.close2())));
    }

    @Override
    public void onClosed()
    {
        // Closes the popup; no booster is granted here.
        screen.close2();
    }

    public BoosterFlyAnimation(RewardBoosterPopup screen)
    {
        this.screen = screen;
    }

}
