/*
 * Plays a one-off flash over a gem. run() adds a white image at 0.9 alpha to the owner board's
 * effects group, centred on the gem. It scales the image from 0 to 0.8 over 0.3 s with pow3In
 * easing, then fades it while scaling to 1 in 0.1 s, then removes the actor.
 */
package app.tutorial;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.fx.effects.Overlay;
import app.gem.effects.Gem;

public final class HintShowTask implements Runnable {
   public final LevelState owner;
   public final Gem cell;

   @Override
   public final void run() {
      LevelState owner = this.owner;
      Gem cell = this.cell;
      Group effects = owner.game.effects;
      float x = cell.x();
      float y = cell.y();
      Actor flash = new Image(Overlay.sharedTexture);
      // Alignment 1 is Align.center, so the scaling grows and shrinks around the image's middle.
      flash.setOrigin(1);
      flash.setColor(1.0F, 1.0F, 1.0F, 0.9F);
      // The position is the bottom-left corner, so half the width and height is subtracted to put
      // the image's centre on the gem's x and y.
      flash.setPosition(x - flash.getWidth() / 2.0F, y - flash.getHeight() / 2.0F);
      flash.setScale(0.0F);
      effects.addActor(flash);
      // grow in, then fade while scaling up, then remove itself
      flash.addAction(Actions.sequence(Actions.scaleTo(0.8F, 0.8F, 0.3F, Interpolation.pow3In), Actions.parallel(Actions.fadeOut(0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)), Actions.removeActor()));
   }

   public HintShowTask(LevelState owner, Gem cell) {
      this.owner = owner;
      this.cell = cell;
   }
}
