package app.ui.actions;

import app.AssetPaths;
import app.Layout;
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
import d.b.a.q.q.i;
import d.b.a.q.q.s;
import d.b.a.s.g_2;
import d.b.a.s.n;
import d.b.a.u.a.b;
import d.b.a.u.a.k.h;
import d.b.a.u.a.k.p;
import d.b.a.u.a.k.q;

import java.util.HashSet;

/**
 * Two taps: in mode 0 a tap arms the gem with a target and switches to mode 1; in mode 1 a
 * matching tap flies the gem to its goal icon. Any other mode consumes the tap and does nothing.
 */
public class TapActionHandler implements ActorHandler {
    @Override
    public boolean onTap(Gem gem, int type, int subtype, HashSet<Gem> groupObjects) {
        // The group set goes back to the pool before anything else and is not read later, so the
        // caller must not use it after this call.
        if (groupObjects != null) {
            SetPool.release(groupObjects);
        }

        SlotState stateObj = (SlotState) gem.slot;
        
        switch (stateObj.mode) {
            case 0: {
                SoundEffects.playSound(87);
                // Type 7 takes its target from starCount - 1 instead of using the type directly.
                int targetSlot = type == 7 ? g_2.m(LevelState.instance.starCount - 1) : type;
                d.b.a.s.f_2.s p = d.b.a.s.f_2.g;
                gem.addAction(c.g.b.b.m1(
                    c.g.b.b.k1(1.3f, 1.3f, 0.1f, p),
                    c.g.b.b.d0(0.05f),
                    c.g.b.b.k1(1.0f, 1.0f, 0.1f, p)
                ));

                i.a burst = (i.a) EffectHelper.burstPool.obtain();
                burst.E(gem.centerX(), gem.centerY());
                burst.w(true);
                GameScreen.instance.selector.addEffect(burst, gem, gem.getWidth() / 2f, gem.getHeight() / 2f);
                stateObj.target = targetSlot;

                // The mode changes only after the target is stored, so the next tap sees an armed
                // gem.
                int previousMode = stateObj.mode;
                if (previousMode != 1) {
                    stateObj.mode = 1;

                    if (previousMode == 0) {
                        // queue the coral_v2 animation as a transition on the coral effect
                        CoralEffect coral = (CoralEffect) stateObj.holder.effect;
                        d.b.a.q.q.r.b animation = AtlasLoader.instance.load(AssetPaths.resolve("coral_v2"), coral.getAnimation().source);
                        // On desktop a pending transition is an error; elsewhere the pending
                        // animation becomes previousAnimation and is then replaced.
                        if (coral.nextAnimation != null && c.g.b.b.m_2.getType() == d.b.a.a.a_2.Desktop) {
                            throw new RuntimeException("Transition already in progress!");
                        }
                        s pending = coral.nextAnimation;
                        if (pending != null) {
                            coral.previousAnimation = pending;
                        }
                        coral.nextAnimation = animation;
                        // Zeroing both clocks restarts the transition; it lasts 0.1s.
                        coral.transitionTime = 0.0f;
                        coral.transitionDuration = 0.1f;
                        coral.transitionDone = false;
                        coral.stateTime = 0.0f;
                    }
                }
                
                return true;
            }
                
            case 1: {
                // Flag 32 is set when the flight starts, so further taps on a gem already in
                // flight are swallowed.
                if (gem.hasFlag(32)) return true;

                // Launch when the subtype is a smoke kind, the type is 7, or the type equals the
                // armed target.
                if (EffectHelper.isSmokeKind(subtype) || type == 7 || type == stateObj.target) {
                    gem.addFlag(32);
                    SoundEffects.playSound(88);

                    n beginPoint = new n(gem.getX(), gem.getY());
                    n controlPoint = new n(Layout.designWidth / 2f, gem.getY());
                    
                    TopPanel upperPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
                    GoalPanel goalsPanel = (GoalPanel) upperPanel.children.get("TARGETS");
                    GoalItemCounter goalCounter = goalsPanel.boosterActors.get(gem.row);
                    b iconActor = goalCounter.icon;
                    
                    // position of the goal icon in board coordinates
                    float x = upperPanel.getX() - GameBoard.getInstance().getX();
                    float y = goalsPanel.getX() + x;
                    float counterPosX = goalCounter.getX() + y;
                    float iconCenterX = iconActor.getX(1) + counterPosX - gem.getWidth() / 2f + 2.0f;
                    
                    // Same chain for Y, minus half the gem height, then minus 1.
                    float goalPanelY = upperPanel.getY() - GameBoard.getInstance().getY();
                    float counterPosY = goalsPanel.getY() + goalPanelY;
                    float iconYOffset = iconActor.getY(1) + (goalCounter.getY() + counterPosY) - gem.getHeight() / 2f - 1.0f;
                    
                    n targetPoint = new n(iconCenterX, iconYOffset);
                    d.b.a.s.b<n> path = new d.b.a.s.b<>();
                    // Start point, then a control point at half the design width on the start
                    // height, then the icon.
                    n[] points = {beginPoint, controlPoint, targetPoint};
                    if (path.b == null) {
                        path.b = new n(points[0]);
                    }
                    if (path.c == null) {
                        path.c = new n(points[0]);
                    }
                    if (path.d == null) {
                        path.d = new n(points[0]);
                    }
                    // Clear first so the path holds exactly these three points.
                    path.a.clear();
                    path.a.h(points, 0, 3);
                    
                    p function = c.g.b.b.k1(1.3f, 1.3f, 0.15f, d.b.a.s.f_2.m);
                    d.b.a.s.f_2.r e2 = d.b.a.s.f_2.e;

                    h move = c.g.b.b.g(h.class);
                    move.j = path;
                    move.d_4 = 0.7f;
                    move.f = e2;

                    // Makes the end scale independent of cell size; for example, cellSize 80 gives
                    // 0.5.
                    float scale = 40.0f / Layout.cellSize;
                    // Movement and the scale step both take 0.7s with the same interpolation, so
                    // they end together; EffectPlayer runs after both.
                    q sequence = c.g.b.b.l1(c.g.b.b.X0(move, c.g.b.b.k1(scale, scale, 0.7f, e2)), c.g.b.b.i1(new EffectPlayer(gem)));
                    gem.clearSwap();
                    gem.resetState();
                    // Order: raise, pulse, RunIfHeldTask, flight, SubmitTask, then stop last.
                    gem.addAction(c.g.b.b.p1(c.g.b.b.i1(() -> gem.raise()), function, c.g.b.b.i1(new RunIfHeldTask(gem)), sequence,
                            c.g.b.b.i1(new SubmitTask(gem)), c.g.b.b.i1(() -> gem.stop())));
                }
                
                return true;
            }
                
            default:
                return true;
        }
    }

    @Override
    public boolean onDrop(Gem source, Gem target, HashSet<Gem> group) {
        // A drop is handled as a tap, with the target's col and row passed as type and subtype.
        return onTap(source, target.col, target.row, group);
    }
}
