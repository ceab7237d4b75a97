/*
 * Handles the ad callbacks for the reward booster popup. When the ad opens, it picks one booster
 * at random and adds one of it to the player's inventory. It then flies that booster's actor from
 * the popup's centre to its slot on the bottom booster panel and closes the popup once the flight
 * ends. When the ad closes, it only closes the popup. Both callbacks use the popup's
 * boosterGroups, content and rewardGroup.
 */
package app.popup.reward;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.config.AdController;
import app.effects3.WobbleRotateAction;
import app.game.core.PlayerInventory;
import app.game.hud.BoosterPanel;
import app.game.rewards.LifeRegenTimer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BoosterFlyAnimation implements AdController.AdListener {

    public final RewardBoosterPopup screen;

    @Override
    public void onOpened()
    {
        LifeRegenTimer.getInstance().startTimer();
        // Content is emptied and the chosen actor is added back to it below, so the flying booster
        // is the only thing left in the popup.
        screen.content.clear();
        // MathUtils.random(100) gives 0 to 100 inclusive, and the modulo turns it into an index;
        // with four groups a roll of 57 gives 57 % 4 = 1.
        int count = MathUtils.random(100) % screen.boosterGroups.size();
        String id = RewardBoosterPopup.boosterIds[count];
        Actor actor = screen.boosterGroups.get(id);
        // Clears any running actions so they do not fight the scripted flight added below.
        actor.clearActions();
        float startRotation = actor.getRotation();
        BoosterPanel boosterPanel = (BoosterPanel) (SimpleActor) GameHelper.levelProvider.panelHost.get("BOTTOM_PANEL");
        float slotYOffset = BoosterPanel.slotXOne;
        String slotTag = null;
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

        Actor slot = boosterPanel.getChild(slotTag);
        // Align 8 is left, 4 is bottom and 1 is centre. The panel's left and bottom edges plus the
        // slot's centre, minus half the actor's size, put the actor's centre on the slot.
        float targetX = boosterPanel.getX(8) + slot.getX(1) - actor.getWidth() / 2;
        float targetY = boosterPanel.getY(4) + slot.getY(1) - actor.getHeight() / 2;

        // Same centring against the reward group, which gives the point the actor first glides to.
        float centerX = screen.rewardGroup.getX(1) - actor.getWidth() / 2;
        float centerY = screen.rewardGroup.getY(1) - actor.getHeight() / 2;
        Interpolation linear = Interpolation.smooth;
        MoveToAction moveIn = Actions.moveTo(centerX, centerY, 0.8f, linear);
        // Rotating by the negative of the current angle brings the actor upright in 0.4 s.
        RotateByAction rotateIn = Actions.rotateBy(-startRotation, 0.4f, linear);
        ScaleByAction scaleInCenter = Actions.action(ScaleByAction.class);
        scaleInCenter.setAmountX(0.5f);
        scaleInCenter.setAmountY(0.5f);
        scaleInCenter.setDuration(0.4f);
        scaleInCenter.setInterpolation(linear);

        // The move, rotation and 0.5 scale-up run together, so this stage lasts as long as the 0.8
        // s move.
        ParallelAction partActions = Actions.parallel(moveIn, Actions.parallel(rotateIn, scaleInCenter));
        WobbleRotateAction wobble = Actions.action(WobbleRotateAction.class);
        wobble.duration = 0.6f;
        wobble.velocity = -8;
        wobble.baseRotation = 0;
        MoveToAction fly = Actions.moveTo(targetX, targetY, 0.6f, linear);
        // Shrinks by 0.6 during the first half of the 0.6 s flight, so a scale of 1.5 ends at 0.9.
        ScaleByAction shrink = Actions.action(ScaleByAction.class);
        shrink.setAmountX(-0.6f);
        shrink.setAmountY(-0.6f);
        shrink.setDuration(0.3f);
        shrink.setInterpolation(linear);

        ParallelAction flyFx = Actions.parallel(fly, shrink);
        AlphaAction fadeInFx = Actions.action(AlphaAction.class);
        fadeInFx.setAlpha(0.0f);
        fadeInFx.setDuration(0.4f);
        fadeInFx.setInterpolation(linear);
        // The stages last 0.8 + 0.6 + 0.6 + 0.4 = 2.4 s, ending faded and scaled to zero.
        actor.addAction(Actions.sequence(partActions, wobble, flyFx, Actions.parallel(fadeInFx, Actions.scaleTo(0.0f, 0.0f, 0.4f, linear))));
        screen.content.addActor(actor);
        // The booster is credited when the animation starts, not when it lands.
        PlayerInventory.addItemAmount(id, 1);
        // A separate delayed action of the same 2.4 s closes the popup just as the sequence
        // finishes.
        actor.addAction(Actions.delay(2.4f, Actions.run(() -> screen.close2())));
    }

    @Override
    public void onClosed()
    {
        // A closed ad grants nothing and just closes the popup.
        screen.close2();
    }

    public BoosterFlyAnimation(RewardBoosterPopup screen)
    {
        this.screen = screen;
    }

}
