/*
 * Plays the level-up celebration on the home screen's play button. begin resets the timer and
 * copies the player's level into GameTaskScheduler.currentLevel. act adds up time and, once past
 * 0.3 s, fires one time: it restarts the button's bounce, animates the crown badge and starts a
 * particle burst through a delayed task. isDone holds the step until 0.9 s after begin.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.level.MainScreen;
import app.home.PlayButton;
import app.home.ResetBottomTask;
import app.home.ShowRewardTask;
import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pools;

public class LevelUpEffectStep extends BaseStep {

   public float elapsed = 0;
   public boolean triggered = false;

   @Override
   public void act(float delta) {

      elapsed += delta;

      // triggered stays true until the next begin, so the effect fires once even though later
      // frames also pass 0.3 s.
      if(elapsed > 0.3f && !triggered) {
         triggered = true;

         PlayButton playButton = MainScreen.instance.windowRef.menuPanel;
         playButton.bounceScale = 1;
         playButton.bounceTime = 0;

         // The custom sequence runs only when rushScoreMark is above the badge's last crown count.
         // The badge jumps 50 px while straightening, squashes to half scale, runs ResetBottomTask
         // and springs back elastically. It then drops to its rest spot with bounces of 15 and 8
         // px while swinging its rotation, 0.675 s in all.
         if(GameTaskScheduler.rushScoreMark > playButton.crownBadge.lastCrownCount) {
            playButton.crownBadge.addAction(
                  sequence(
                        parallel(
                              moveBy(0, 50, 0.15f, Interpolation.pow4),
                              rotateTo(0, 0.15f, Interpolation.pow4)
                        ),
                        scaleTo(0.5f, 0.5f, 0.075f),
                        run(new ResetBottomTask(playButton)),
                        scaleTo(1, 1, 0.15f, new Interpolation.ElasticOut(3.0f, 10.0f, 7, 1.5f)),
                        parallel(
                              moveTo(playButton.content.getWidth() - PlayButton.crownOffsetX, 10 + PlayButton.crownOffsetY, 0.15f, Interpolation.pow3OutInverse),
                              rotateTo(-PlayButton.crownRotation, 0.15f, Interpolation.pow3OutInverse)
                        ),
                        parallel(
                              sequence(
                                    moveTo(playButton.content.getWidth() - PlayButton.crownOffsetX, 15 + PlayButton.crownOffsetY, 0.0375f, Interpolation.pow4),
                                    moveTo(playButton.content.getWidth() - PlayButton.crownOffsetX, PlayButton.crownOffsetY, 0.0375f, Interpolation.pow3OutInverse)
                              ),
                              rotateTo(PlayButton.crownRotation * 1.5f, 0.075f, Interpolation.pow4)
                        ),
                        parallel(
                              sequence(
                                    moveTo(playButton.content.getWidth() - PlayButton.crownOffsetX, 8 + PlayButton.crownOffsetY, 0.0375f, Interpolation.pow4),
                                    moveTo(playButton.content.getWidth() - PlayButton.crownOffsetX, PlayButton.crownOffsetY, 0.0375f, Interpolation.pow3OutInverse)
                              ),
                              rotateTo(PlayButton.crownRotation, 0.075f, Interpolation.pow4)
                        )
                  )
            );
         } else {
            // Otherwise the button's own crown-in animation is used.
            playButton.animateCrownIn();
         }

         // Pools.get with 100 returns libGDX's shared pool for the class, keeping at most 100 free
         // emitters.
         ParticleEmitter e = (ParticleEmitter)Pools.get(ParticleEmitter.class, 100).obtain();
         e.useParentX = true;
         final float fadeRatio = 0.06999999f;
         final float scale = 0.93f;

         // w is the content width minus 64. The first Bounds value is content width * 0.035 and
         // the second is 2.24; the other sizes are w * 0.93 and 29.76. A 264 px content gives 9.24
         // and 186 for the first and fourth values.
         float w = (playButton.content.getWidth() - 64);

         ParticleSpawner.spawnParticles(e, new ParticleSpawner.Bounds((64 + w) * fadeRatio / 2f, (64 + 0) * fadeRatio / 2f, 0.0f, w * scale, 32 * scale),  250, 4.0f);

         // The emitter goes to ShowRewardTask 0.075 s after the trigger, through the button's own
         // actions.
         playButton.addAction(
               delay(0.075f,
                     run(new ShowRewardTask(playButton, e))
               )
         );

      }
   }


   @Override
   public void begin() {
      elapsed = 0;
      triggered = false;
      GameTaskScheduler.currentLevel = App.getCurrentPlayer().getLevel();
   }

   @Override
   public boolean isDone() {
      // Done 0.9 s after begin, which is 0.6 s after the trigger point.
      return elapsed >= 0.90000004f && triggered;
   }

   @Override
   public int getId() {
      return 99;
   }
}
