package app.tutorial;

import app.common.Game;
import app.fx.effects.Overlay;
import app.gem.effects.Gem;

/**
 * Plays a short flash on the effects layer at the given gem's position.
 */
public final class HintShowTask implements Runnable {
   public final LevelState owner;
   public final Gem cell;

   @Override
   public final void run() {
      LevelState owner = this.owner;
      Gem cell = this.cell;
      d.b.a.u.a.e_2 effects = owner.game.effects;
      float x = cell.x();
      float y = cell.y();
      d.b.a.u.a.b flash = new d.b.a.u.a.l.d_2(Overlay.sharedTexture);
      flash.setOrigin(1);
      flash.setColor(1.0F, 1.0F, 1.0F, 0.9F);
      // Centres the flash on the gem: width 40 at x=100 puts its left edge at 80.
      flash.setPosition(x - flash.getWidth() / 2.0F, y - flash.getHeight() / 2.0F);
      // Starts at zero size so the action sequence below grows it in.
      flash.setScale(0.0F);
      effects.addActor(flash);
      // grow in, then fade while scaling up, then remove itself
      flash.addAction(Game.sequence(Game.scaleTo(0.8F, 0.8F, 0.3F, d.b.a.s.f_2.l), Game.parallel(Game.fadeOut(0.1F), Game.scaleTo(1.0F, 1.0F, 0.1F)), Game.removeActor()));
   }

   public HintShowTask(LevelState owner, Gem cell) {
      this.owner = owner;
      this.cell = cell;
   }
}
