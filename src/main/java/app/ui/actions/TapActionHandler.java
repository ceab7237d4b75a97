/*
 * Drives a two-step gem on tap or drop. The first tap arms it: it picks a target (random when the
 * type is 7), pulses the gem, plays a ring effect and, for a gem CoralEffect draws, starts the
 * coral_v2 transition. Once armed, a hit of the target type, type 7 or a smoke subtype sends the
 * gem along a curve into its goal icon on the top panel, where EffectPlayer and SubmitTask finish
 * it. onDrop feeds the target's colour and kind into the same path, and every branch returns true.
 */
package app.ui.actions;

import app.game.state.GameSession;
import app.game.core.Layout;
import app.game.core.AtlasLoader;
import app.game.state.SoundEffects;
import app.effects.GameBoard;
import app.board.SetPool;
import app.gem.effects.Gem;
import app.gem.effects.component.SlotState;
import gem.effects.CoralEffect;
import app.world.level.LevelState;
import effects.render.EffectHelper;
import app.ui.actors.RunIfHeldTask;
import app.ui.actors.SubmitTask;
import app.game.hud.GoalItemCounter;
import app.game.hud.GoalPanel;
import app.game.hud.TopPanel;
import app.game.level.GameScreen;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.HashSet;

public class TapActionHandler implements ActorHandler {
    @Override
    public boolean onTap(Gem gem, int type, int subtype, HashSet<Gem> groupObjects) {
        // The passed set goes straight back to SetPool.release and is never read, so callers must
        // not keep using it after this call.
        if (groupObjects != null) {
            SetPool.release(groupObjects);
        }

        // gem.component must be a SlotState; any other component makes this cast throw
        // ClassCastException.
        SlotState stateObj = (SlotState) gem.component;
        
        switch (stateObj.mode) {
            case 0: {
                SoundEffects.playSound(87);
                // MathUtils.random(n) is inclusive, so with starCount 3 the target is 0, 1 or 2;
                // any other type becomes the target itself.
                int targetSlot = type == 7 ? MathUtils.random(LevelState.instance.starCount - 1) : type;
                Interpolation.PowOut p = Interpolation.pow2Out;
                // Quick pulse: the gem grows to 1.3 over 0.1 s, holds for 0.05 s, then returns to
                // 1.0 over 0.1 s, 0.25 s in all.
                gem.addAction(Actions.sequence(
                    Actions.scaleTo(1.3f, 1.3f, 0.1f, p),
                    Actions.delay(0.05f),
                    Actions.scaleTo(1.0f, 1.0f, 0.1f, p)
                ));

                // The ring effect is placed at the gem centre and reset before the selector
                // attaches it at the gem's middle.
                ParticleEffectPool.PooledEffect burst = (ParticleEffectPool.PooledEffect) EffectHelper.ringPool.obtain();
                burst.setPosition(gem.centerX(), gem.centerY());
                burst.reset(true);
                GameScreen.instance.selector.addEffect(burst, gem, gem.getWidth() / 2f, gem.getHeight() / 2f);
                stateObj.target = targetSlot;
                // The hit's one-shot mark (flag 32, set by launch and ApplyEffectAction.prepare)
                // goes, so a later hit of the target colour reaches the gem.
                gem.removeFlags(32);

                // Arming happens once: only a gem not already in mode 1 switches mode and may run
                // the coral transition.
                int previousMode = stateObj.mode;
                if (previousMode != 1) {
                    stateObj.mode = 1;

                    // Only a gem CoralEffect draws has the coral_v2 transition; kind 21, drawn by
                    // ObjectTwoEffect, keeps its picture while armed.
                    if (previousMode == 0 && stateObj.owner.effect instanceof CoralEffect) {
                        // queue the coral_v2 animation as a transition on the coral effect
                        CoralEffect coral = (CoralEffect) stateObj.owner.effect;
                        TextureAtlas.AtlasRegion animation = GameSession.inGameAtlas.findRegion(AtlasLoader.getSuffixedName("coral_v2"), coral.getCoralData().variant);
                        // On desktop a second transition while an overlay is still set throws;
                        // elsewhere the pending overlay becomes the base region before the new one
                        // replaces it.
                        if (coral.overlayRegion != null && Gdx.app.getType() == Application.ApplicationType.Desktop) {
                            throw new RuntimeException("Transition already in progress!");
                        }
                        TextureRegion pending = coral.overlayRegion;
                        if (pending != null) {
                            coral.region = pending;
                        }
                        coral.overlayRegion = animation;
                        // Elapsed time and age restart at zero and fade is set to 0.1 for the new
                        // overlay.
                        coral.elapsed = 0.0f;
                        coral.fade = 0.1f;
                        coral.age = 0.0f;
                    }
                }
                
                return true;
            }
                
            case 1: {
                // The gem is marked taken (clearSwap) when the flight starts, so further taps on a
                // gem already in flight are swallowed; flag 32 is each hit's own mark.
                if (gem.isRemoved()) return true;

                // A hit counts when the subtype is a smoke kind, the type is 7, or the type equals
                // the target chosen at arming; any other tap does nothing but still returns true.
                if (EffectHelper.isSmokeKind(subtype) || type == 7 || type == stateObj.target) {
                    gem.addFlags(32);
                    SoundEffects.playSound(88);

                    // Quadratic Bezier: it starts at the gem's lower-left corner, bends through
                    // the centre of the design width at the gem's current height, and ends at the
                    // goal icon.
                    Vector2 beginPoint = new Vector2(gem.getX(), gem.getY());
                    Vector2 controlPoint = new Vector2(Layout.designWidth / 2f, gem.getY());
                    
                    TopPanel upperPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
                    GoalPanel goalsPanel = (GoalPanel) upperPanel.children.get("TARGETS");
                    // The counter is looked up by gem.kind; for a kind with no counter here
                    // goalCounter is null and the next line throws.
                    GoalItemCounter goalCounter = goalsPanel.boosterActors.get(gem.kind);
                    Actor iconActor = goalCounter.icon;
                    
                    // position of the goal icon in board coordinates
                    float x = upperPanel.getX() - GameBoard.getInstance().getX();
                    // x, y and counterPosX each add one more parent's x, going from the board to
                    // the top panel, the goals panel and the counter.
                    float y = goalsPanel.getX() + x;
                    float counterPosX = goalCounter.getX() + y;
                    // getX(1) is the icon's centre x (1 is Align.center); subtracting half the gem
                    // width puts the gem's centre there, 2 units to the right. The y line does the
                    // same, 1 unit lower.
                    float iconCenterX = iconActor.getX(1) + counterPosX - gem.getWidth() / 2f + 2.0f;
                    
                    float goalPanelY = upperPanel.getY() - GameBoard.getInstance().getY();
                    float counterPosY = goalsPanel.getY() + goalPanelY;
                    float iconYOffset = iconActor.getY(1) + (goalCounter.getY() + counterPosY) - gem.getHeight() / 2f - 1.0f;
                    
                    Vector2 targetPoint = new Vector2(iconCenterX, iconYOffset);
                    Bezier<Vector2> path = new Bezier<>();
                    Vector2[] points = {beginPoint, controlPoint, targetPoint};
                    path.set(points, 0, 3);
                    
                    ScaleToAction function = Actions.scaleTo(1.3f, 1.3f, 0.15f, Interpolation.pow3Out);
                    Interpolation.PowIn e2 = Interpolation.pow2In;

                    PathAction move = Actions.action(PathAction.class);
                    move.path = path;
                    move.setDuration(0.7f);
                    move.setInterpolation(e2);

                    // The end scale is 40 / cellSize: with cellSize 80 it is 0.5, so a gem one
                    // cell wide ends 40 units wide.
                    float scale = 40.0f / Layout.cellSize;
                    SequenceAction sequence = Actions.sequence(Actions.parallel(move, Actions.scaleTo(scale, scale, 0.7f, e2)), Actions.run(new EffectPlayer(gem)));
                    gem.clearSwap();
                    gem.resetState();
                    // Flight order: raise, pop to 1.3 over 0.15 s, RunIfHeldTask, a 0.7 s move and
                    // shrink in parallel, EffectPlayer, SubmitTask, then stop.
                    gem.addAction(Actions.sequence(Actions.run(() -> gem.raise()), function, Actions.run(new RunIfHeldTask(gem)), sequence,
                            Actions.run(new SubmitTask(gem)), Actions.run(() -> gem.stop())));
                }
                
                return true;
            }
                
            default:
                return true;
        }
    }

    @Override
    public boolean onDrop(Gem source, Gem target, HashSet<Gem> group) {
        // A drop is handled as a tap on source, with the target's colour as type and its kind as
        // subtype, so dropping onto a matching gem can launch an armed source.
        return onTap(source, target.color, target.kind, group);
    }
}
