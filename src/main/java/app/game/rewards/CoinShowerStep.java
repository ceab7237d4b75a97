/*
 * Plays the home-screen reward shower and tracks when it has finished. begin reads
 * GameTaskScheduler's pending coins, booster counts and hint/time values and builds flying images
 * for each into one shared EffectGroup, which is added to the main screen's bottom group. Queued
 * actions fly coins to the money item, boosters to the play button and hearts to the lives item.
 * act only advances the coin spin animation. Completion is the finished flag, which checkDone sets
 * once totalCount is zero and bonusCounter holds no ids.
 */
package app.game.rewards;

import app.config.ScreenMetrics;
import app.effects2.EffectGroup;
import app.effects3.EaseInOutInterpolation;
import app.effects3.LifeItem;
import app.game.core.App;
import app.game.hud.RegionImage;
import app.game.hud.ScaledImageGroup;
import app.game.level.MainScreen;
import app.home.HomePanels;
import app.home.HomeScreen;
import app.home.MoneyItem;
import app.home.PlayButton;
import app.home.UpperPanel;
import app.panels.MainPanel;
import app.ui.util.IdPool;
import app.util.Utils;
import com.badlogic.gdx.math.MathUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class CoinShowerStep extends BaseStep {

   // Random number generator
   public Random random = new Random();


   /**
    * Coin actors are kept across runs: a slot is filled only while it is null. The capacity of 25
    * matches the upper clamp on the coin actor count, so the loop in begin never indexes past it.
    */
   public RegionImage[] coinActors = new RegionImage[25];

   /**
    * Per-coin animation clock, seeded with a random value in [0, 1) when the actor is created so
    * the coins spin out of phase.
    */
   public float[] coinTimes = new float[25];
   /**
    * Number of slots act animates; begin sets it to the coin actor count and reset sets it to
    * zero.
    */
   public int activeCount;
   public Animation<Drawable> annim;

   public Interpolation interp = new EaseInOutInterpolation(1.2f, 0.1f);
   public EffectGroup group = new EffectGroup();

   /**
    * Holds one id per coin sent out; checkDone waits until it has none.
    */
   public IdPool bonusCounter = new IdPool();

   /**
    * Sum of the booster and heart images queued by begin; coins are tracked through bonusCounter
    * instead.
    */
   public int totalCount;
   public boolean finished;

   public CoinShowerStep() {

   }

   /**
    * begin only raises totalCount and takes ids. When anything was queued, finished stays false
    * until the counters drop and checkDone runs again through complete or updateState.
    */
   public final void checkDone() {
      if(totalCount <= 0 && !bonusCounter.hasIds()) {
         finished = true;
      }
   }


   @Override
   public void act(float delta) {
      // Each coin's drawable becomes annim's frame at that coin's own time. annim is built only by
      // a begin that has coins pending.
      for (int i = 0; i < activeCount; i++) {
         if (coinActors[i] != null) {
            coinTimes[i] += delta;
            ((ScaledImageGroup) coinActors[i]).image.setDrawable(annim.getKeyFrame(coinTimes[i]));
         }
      }
   }


   @Override
   public void begin() {

      // Clearing state first lets the same step instance run repeatedly.
      group.reset();
      bonusCounter.clear();
      finished = false;
      totalCount = 0;

      int coins = GameTaskScheduler.pendingCoins;

      if(coins != 0) {

         Array<? extends TextureRegion> f2s = App.getAtlasByName("meta_atlas").findRegions("coin_rot");
         Array<Drawable> ms = new Array<>(true, f2s.size);
         for(TextureRegion f : f2s) {
            ms.add(new TextureRegionDrawable(f));
         }

         // Frame duration is 0.033 s plus a Gaussian / 200 clamped to ±0.008, so it stays between
         // 0.025 and 0.041 s.
         float scl = 0.033f + (float) MathUtils.clamp(random.nextGaussian() / 200, -0.008f, 0.008f);
         annim = new Animation<>(scl, ms);
         annim.setPlayMode(Animation.PlayMode.LOOP);


         MainPanel pnls = MainScreen.instance.mainPanel;

         float offBtm = HomePanels.panelGap;

         UpperPanel top = (UpperPanel)pnls.children.get("UPPER_PANEL");
         HomeScreen home = MainScreen.instance.windowRef;
         float offTop = UpperPanel.itemTopGap;

         MoneyItem moneyItem = (MoneyItem) top.children.get("money_item");

         // Target point is the money item's position inside the upper panel, shifted 30 px on each
         // axis.
         float dx = top.getX() + 30f;
         dx += moneyItem.getX();
         float dy = top.getY() + 30f;
         dy += moneyItem.getY();

         float ox = ScreenMetrics.offsetX() + 240;
         float oy = ScreenMetrics.offsetY() + home.getY() + home.menuPanel.getTop() + 90f;
         int d = 10;
         int c = 25;
         // The number of coin actors is a third of the coins, clamped to 10..25. Each actor
         // carries coins / f, and the remainder goes in carry. 100 coins gives 25 actors of 4 with
         // carry 0; 7 coins gives 10 actors of 0 with carry 7.
         int f = MathUtils.clamp(coins / 3, d, c);
         activeCount = f;
         int countEach = coins / f;
         int carry = coins % f;

         float delay = 0.8f;

         for(int k = 0; k < activeCount; k++) {
            if(coinActors[k] == null) {
               coinTimes[k] = MathUtils.random();
               coinActors[k] = new RegionImage("meta_atlas", annim.getKeyFrame(coinTimes[k]));
            }

            // Horizontal scatter is a Gaussian times 120, clamped to ±60 px around ox and centred
            // by half the coin width. The vertical offset is clamped to 2..180, so every coin
            // starts at least 2 px above oy.
            coinActors[k].setX(ox - MathUtils.clamp((float) (random.nextGaussian() * 60 * 2.0), -60, 60) - coinActors[k].getWidth() / 2f);
            coinActors[k].setY(oy + MathUtils.clamp((float) (random.nextGaussian() * 20.0), 2, 180));

            group.addActor(coinActors[k]);

            int id = bonusCounter.nextId();
            RegionImage cn = coinActors[k];

            float dax = Utils.computeXFromRight(cn, 2, dx);
            float day = Utils.computeYFromBottom(cn, 2, dy);

            // Coins launch 0.8 s after begin, staggered 0.03 s apart, so the 25th starts at 1.52
            // s. Each coin places an effect, flies 0.6 s to the money item, hands countEach, carry
            // and its id to ParticleRewardTask, then leaves the group.
            cn.addAction(delay(delay + 0.03f * k,
                  sequence(
                        run(new PlaceEffectAtActorCopyTask(this, cn)),
                        moveTo(dax, day, 0.6f, interp),
                        run(new ParticleRewardTask(this, dx, dy, moneyItem, countEach, id, carry)),
                        removeActor()
                  )
            ));
         }
      }

      // Each map entry is a booster key and the number of images to fly to the play button.
      Map<String, Integer> rwds = GameTaskScheduler.pendingCounts;

      if(rwds.size() != 0) {

         HomeScreen pnls = MainScreen.instance.windowRef;

         PlayButton plBtn = pnls.menuPanel;

         float ox = 240;
         float oy = ScreenMetrics.offsetY() + pnls.getY() + pnls.menuPanel.getTop() + 40f;

         float edx = ScreenMetrics.offsetX() + pnls.getX() + plBtn.getX(1);
         float edy = ScreenMetrics.offsetY() + pnls.getY() + plBtn.getY(1);

         EaseInOutInterpolation interpolation = new EaseInOutInterpolation(2.2f, 0.2f);

         Collection<Integer> values = rwds.values();

         for(Integer i : values) {
            totalCount += i.intValue();
         }

         // Booster images sit in a row centred on x = 240, 50 px apart for fewer than five items
         // and 33.33 px apart otherwise. With 3 items, ww is 150 and the centres land at 190, 240
         // and 290.
         float hw = totalCount < 5 ? 50f : 33.333332f;
         float ww = totalCount * hw;

         int n = 0;
         Set<Map.Entry<String, Integer>> entries = rwds.entrySet();

         for(Map.Entry<String, Integer> entry : entries) {

            for(int i = 0; i < entry.getValue().intValue(); i++) {

               // A key outside the seven cases leaves regName null, and it is passed to
               // RegionImage as is.
               String regName = null;
               switch (entry.getKey()) {

                  case "HAMMER_ID":
                  regName = "hammer";
                  break;

                  case "HYPER_ID":
                  regName = "diamond";
                  break;

                  case "DYNAMITE_ID":
                  regName = "dynamite";
                  break;

                  case "SHUFFLE_ID":
                  regName = "shuffle";
                  break;

                  case "ROCKET_ID":
                  regName = "rocket";
                  break;

                  case "LIGHTENING_ID":
                  regName = "lightening";
                  break;

                  case "ARROW_ID":
                  regName = "arrow";
                  break;
               }

               RegionImage data = new RegionImage("meta_atlas", regName);

               // Alignment 1 is libGDX's Align.center, so the position and the scaling origin
               // refer to the image centre.
               data.setX(n * hw + (hw / 2f + ox - ww / 2f), 1);
               data.setY(oy + MathUtils.clamp((float) (random.nextGaussian() * 20.0), 2, 80), 1);
               data.setOrigin(1);
               group.addActor(data);

               // Boosters use the same 0.8 s + 0.03 s stagger. Each shrinks to nothing while
               // flying 0.3 s to the play button centre, then triggers a burst on the button.
               data.addAction(delay(0.8f + n * 0.03f,
                     sequence(
                           run(new PlaceEffectAtActorTask(this, data)),
                           parallel(
                                 moveTo(Utils.computeXFromRight(data, 2, edx), edy - data.getHeight() / 2, 0.3f, interpolation),
                                 scaleTo(0f, 0f, 0.3f)
                           ),
                           run(new BurstEffectTask(this, plBtn)),
                           removeActor()
                     )
               ));

                  n++;

            }

         }

         // Clearing the shared map keeps a later begin from replaying these boosters.
         rwds.clear();

      }

      // Any positive pendingTimeMillis sends a single heart_inf image; otherwise pendingHints
      // plain hearts fly to the lives item.
      if(GameTaskScheduler.pendingTimeMillis != 0 || GameTaskScheduler.pendingHints != 0) {

         boolean inf = false;
         HomeScreen pnls = MainScreen.instance.windowRef;

         PlayButton plBtn = pnls.menuPanel;

         float ox = 480 / 5f + ScreenMetrics.offsetX();
         float oy = ScreenMetrics.offsetY() + pnls.getY() + pnls.menuPanel.getTop() + 70f;

         UpperPanel top = (UpperPanel)MainScreen.instance.mainPanel.children.get("UPPER_PANEL");
         LifeItem livesItem = (LifeItem)top.children.get("lives_item");
         float dx = top.getX() + 34.0f;
         dx += livesItem.getX();
         float dy = top.getY() + 33.0f;
         dy += livesItem.getY();

         int n = 0;

         int count = GameTaskScheduler.pendingHints;

         if(GameTaskScheduler.pendingTimeMillis > 0) {
            count = 1;
            inf = true;
         }

         // Hearts count toward totalCount, and an infinite heart counts as 1.
         totalCount += count;

         String regionName = inf ? "heart_inf" : "heart";
         while (n < count) {
            RegionImage image = new RegionImage("meta_atlas", regionName);
            image.setX(ox - MathUtils.clamp((float) (random.nextGaussian() * 30.0), -30, 30) - image.getWidth() / 2f);
            image.setY(oy + MathUtils.clamp((float) (random.nextGaussian() * 20.0), 2, 140));

            group.addActor(image);

            image.addAction(delay(0.8f + n * 0.03f,
                  sequence(
                        run(new ActorEffectTask(this, image)),
                        moveTo(Utils.computeXFromRight(image, 2, dx), Utils.computeYFromBottom(image, 2, dy), 0.6f, interp),
                        run(new ParticleCountTask(this, dx, dy, livesItem)),
                        removeActor()
                  )
            ));

            n++;
         }

      }

      // The same group instance is added on every begin, whether or not it received new children.
      MainScreen.instance.bottomGroup.addActor(group);
      // Sets finished right away when nothing was pending.
      checkDone();

   }

   @Override
   public boolean isDone() {
      return finished;
   }

   @Override
   public void reset() {
      // Coin actors are detached and their actions cleared, but they stay in the array for reuse
      // by the next begin.
      int i = 0;
      while(i < coinActors.length) {
         if(coinActors[i] != null) {
            coinActors[i].clearActions();
            coinActors[i].remove();
         }
         i++;
      }
      activeCount = 0;
      group.reset();
      bonusCounter.clear();
      finished = false;
   }

   @Override
   public int getId() {
      return 10;
   }

   /** checkDone under the names the reward tasks call once a coin, booster or heart has landed. */
   public final void complete() {
      checkDone();
   }

   public final void updateState() {
      checkDone();
   }
}
