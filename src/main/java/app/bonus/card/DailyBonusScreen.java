/*
 * Builds and runs the daily bonus picking screen. The constructor dims the screen, places the
 * title and a prompt panel, starts a repeating finger hint, deals nine pooled cards from the
 * shuffled reward list into a 3 by 3 grid with staggered slide-in moves, and gives each card a
 * click handler. The first click sets claimed, lifts that card into the overlay above a dimmed
 * layer and hands off to ClaimAnimationRunnable. Until then act wobbles one idle card at a time,
 * walking a separately shuffled order.
 */
package app.bonus.card;

import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.effects3.BlendedLabel;
import app.effects3.DragFollowAction;
import app.effects3.OffscreenGroup;
import app.effects3.WobbleRotateAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.hud.ScaledImageGroup;
import app.game.hud.TintedImage;
import app.game.level.MainScreen;
import d.e.a.a.actor.SimpleActor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

import java.util.Iterator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class DailyBonusScreen extends SimpleActor {

    /**
     * Filled in grid order: index = row * 3 + column.
     */
    public BonusCard[] cards = new BonusCard[9];
    /**
     * Walks a shuffled copy of cards and is rewound when exhausted, so act cycles through all nine
     * in that order.
     */
    public Iterator<BonusCard> cardIterator;
    /**
     * Ease for the card slide-in; it overshoots the target and settles back.
     */
    public Interpolation.SwingOut interpolation = new Interpolation.SwingOut(0.8F);
    /**
     * Seconds until the next idle wobble: 1.5 before the first, then 1.0 each time.
     */
    public float timer = 1.5F;
    /**
     * Set by the first card click; once true, further clicks and new wobbles are ignored.
     */
    public boolean claimed;
    public BonusCard selectedCard;
    /**
     * True when the first-visit player flag was not yet set at construction; the click that sets
     * the flag does not change it.
     */
    public boolean firstTime;
    public Group cardGroup;
    public ScaledImageGroup fingerImage;
    public Label firstLabel;
    public Group overlay;
    public int playerId;
    public int cardCount;

    public DailyBonusScreen() {
        setTransform(false);
        int screenWidthPx = 480;
        int screenHeightPx = 800;
        float paddingX = ScreenMetrics.getOffsetX() * 2.0F;
        float paddingY = ScreenMetrics.getOffsetY() * 2.0F;
        // A 480 by 800 design area widened by the screen offset on each side, and the actor is
        // moved back by one offset so the area spans the whole screen.
        float screenWidth = (float) screenWidthPx + paddingX;
        float screenHeight = (float) screenHeightPx + paddingY;
        this.setSize(screenWidth, screenHeight);
        float posX = -ScreenMetrics.getOffsetX();
        float posY = -ScreenMetrics.getOffsetY();
        this.setPosition(posX, posY);
        this.playerId = App.getCurrentPlayer().getId();
        this.cardCount = MainScreen.instance.getCardCount();
        Actor background = new Image(App.findRegion("common", "white-quad"));
        // Three screen sizes wide and high, starting one screen size left and below, so the 80%
        // black dimming reaches past any offset.
        float bgWidth = GameConfig.screenWidth * 3.0F;
        float bgHeight = GameConfig.screenHeight * 3.0F;
        background.setSize(bgWidth, bgHeight);
        float bgX = -GameConfig.screenWidth;
        float bgY = -GameConfig.screenHeight;
        background.setPosition(bgX, bgY);
        background.setColor(0.0F, 0.0F, 0.0F, 0.8F);
        this.addActor(background);
        // The title's region name comes from a localized message, so the language picks the art.
        TintedImage titleImage = new TintedImage("bonuses_atlas", App.getMessage("daily_bonus_title_reg"));
        float baseX = this.getWidth() / 2.0F;
        float titleWidth = titleImage.getWidth();
        float halfTitleWidth = titleWidth / 2.0F;
        float titleX = baseX - halfTitleWidth;
        float titleY = this.getHeight();
        float secondaryValue = GameHelper.getSecondaryValue();
        titleY -= secondaryValue;
        float titleHeight = titleImage.getHeight();
        titleY -= titleHeight;
        float padding = 10.0F;
        titleY -= padding;
        // Title centered horizontally, its top placed the secondary value plus 10 units below the
        // top edge.
        titleImage.setPosition(titleX, titleY);
        Actor tutorialBg = new TintedImage("bonuses_atlas", "tutorial_bg");
        Group firstCardGroup = new Group();
        firstCardGroup.setTransform(false);
        Touchable touchable = Touchable.disabled;
        // The panel and its label never take touches.
        firstCardGroup.setTouchable(touchable);
        firstCardGroup.addActor(tutorialBg);
        float bgW = tutorialBg.getWidth();
        float bgH = tutorialBg.getHeight();
        firstCardGroup.setSize(bgW, bgH);
        this.cardGroup = firstCardGroup;
        BlendedLabel localizedBox = App.createLocalizedBox("daily_bonus_first", GameConfig.colorPrimary);
        this.firstLabel = localizedBox;
        localizedBox.setAlignment(1);
        Group labelGroup = this.cardGroup;
        labelGroup.addActor(localizedBox);
        localizedBox.setPosition(labelGroup.getWidth() / 2.0F, labelGroup.getHeight() / 2.0F, 1);
        float cardGroupX = (ScreenMetrics.getOffsetX() * 2.0F + screenWidthPx) / 2.0F;
        float gw = this.cardGroup.getWidth();
        cardGroupX -= gw / 2.0F;
        // Panel centered horizontally, its bottom 105 units above the base value;
        // ClaimAnimationRunnable places the claim buttons from that bottom.
        float cardGroupY = GameHelper.getBaseValue() + 105.0F;
        this.cardGroup.setPosition(cardGroupX, cardGroupY);
        this.cardGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        float delay = 1.5F;
        float fadeDuration = 0.3F;
        Action fadeInAction = Actions.fadeIn(fadeDuration);
        Action sequenceAction = Actions.delay(delay, fadeInAction);
        Group group = this.cardGroup;
        // The panel stays invisible for 1.5 s, then fades in over 0.3 s.
        group.addAction(sequenceAction);
        Group overlayActor = new Group();
        this.overlay = overlayActor;
        overlayActor.setTransform(false);
        Image overlayBg = new Image(App.findRegion("common", "white-quad"));
        float overlayWidth = GameConfig.screenWidth * 3.0F;
        float overlayHeight = GameConfig.screenHeight * 3.0F;
        overlayBg.setSize(overlayWidth, overlayHeight);
        float overlayX = -GameConfig.screenWidth;
        float overlayY = -GameConfig.screenHeight;
        overlayBg.setPosition(overlayX, overlayY);
        // Starts fully transparent and fades to half alpha only when a card is picked.
        overlayBg.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        this.overlay.addActor(overlayBg);
        boolean hasSeenFirstTime = App.getCurrentPlayer().getFlag("flag.daily.first.time");
        this.firstTime = !hasSeenFirstTime;
        String atlasName = "tutorial_atlas";
        String regionName = "finger_click";
        float fingerScale = 0.67F;
        ScaledImageGroup fingerGroup = new ScaledImageGroup(App.getRegionFromAtlas(atlasName, regionName), fingerScale);
        this.fingerImage = fingerGroup;
        float originX = 27.0F;
        float originY = fingerGroup.getHeight();
        originY -= 33.0F;
        // Pivot near the fingertip, 27 from the left and 33 below the top, so the press scaling
        // shrinks toward the tip.
        fingerGroup.setOrigin(originX, originY);
        fingerGroup.setScale(1.0F);
        Touchable fingerTouchable = Touchable.disabled;
        fingerGroup.setTouchable(fingerTouchable);
        fingerGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        float showDelay;
        // The hint first appears after 2 s on a first visit, after 5 s otherwise.
        if (this.firstTime) {
            showDelay = 2.0F;
        } else {
            showDelay = 5.0F;
        }
        float showFadeDuration = 0.1F;
        float hideDelay1 = 0.2F;
        float scaleDuration1 = 0.3F;
        float scaleUpValue1 = 0.8F;
        float scaleUpValue2 = 1.0F;
        float hideDelay3 = 2.0F;

        // finger hint: tap animation repeated until a card is picked
        Action sequenceA = Actions.sequence(
            Actions.run(
                new ChestPositionTask(DailyBonusScreen.this)
            ),
            Actions.fadeIn(showFadeDuration),
            Actions.delay(hideDelay1),
            Actions.scaleTo(scaleUpValue1, scaleUpValue1, scaleDuration1),
            Actions.scaleTo(scaleUpValue2, scaleUpValue2, scaleDuration1),
            Actions.delay(hideDelay1),
            Actions.fadeOut(showFadeDuration),
            Actions.delay(hideDelay3)
        );
        // One cycle lasts 3.2 s: fade in 0.1, wait 0.2, scale to 0.8 and back to 1.0 over 0.3
        // each, wait 0.2, fade out 0.1, pause 2.0; ChestPositionTask runs at the start of every
        // cycle.
        Action repeatA = Actions.forever(sequenceA);
        Action fullSequence = Actions.delay(showDelay, repeatA);

        fingerGroup.addAction(fullSequence);
        BonusConfig.initItems();

        Array<BonusItem> items = BonusConfig.items;
        // Shuffling changes which reward lies under which grid slot on each visit; the grid reads
        // items 0 to 8, so at least nine are needed.
        items.shuffle();

        // Holds all nine cards; title, panel and finger are added after it and draw above it.
        Group cardsGroup = new OffscreenGroup();
        DailyBonusScreen.this.addActor(cardsGroup);
        float groupBottomY = cardGroup.getTop();
        float gap = 378.0F;
        float usableHeight = titleImage.getY() - groupBottomY - gap;
        float cardHeight = 126.0F;
        // Row step is a quarter of the height left between title bottom and panel top after
        // reserving 378, plus the 126 card height, negated to go downward. Example: title y 650
        // and panel top 200 leave 72, step -144, rows at 506, 362 and 218.
        float startY = usableHeight / 4.0F + cardHeight;
        startY = -startY;
        float finalY = titleImage.getY() + startY;

    for (int i = 0; i < 3; i++) {
        for (int j = 0; j < 3; j++) {
            int index = i * 3 + j;

            // Cards come from a libGDX pool that keeps up to 100 free objects.
            cards[index] = Pools.get(BonusCard.class, 100).obtain();
            cards[index].setItem(BonusConfig.items.get(index));

            float selfX = DailyBonusScreen.this.getWidth() / 2.0F;
            // Each card starts centered horizontally just below the visible bottom edge.
            float selfY = -ScreenMetrics.getOffsetY() - cards[index].getHeight();
            cards[index].setPosition(selfX, selfY, 1);

            DragFollowAction drag = Actions.action(DragFollowAction.class);
            drag.reset();
            drag.speed = 0.05F;
            drag.amplitudeX = 1.5F;
            drag.amplitudeY = 1.5F;

            // Card 0 starts after 0.5 s, each next one 0.1 s later, card 8 at 1.3 s.
            float customDelay = index * 0.1F;
            float delay1 = 0.5F;
            float totalDelay = customDelay + delay1;

            float offsetX = ScreenMetrics.getOffsetX() + 55.5F;
            float customWidth = 141.5F;
            // Columns 141.5 apart starting at offset + 55.5: with offset 0 they are 55.5, 197 and
            // 338.5.
            float targetX = offsetX + customWidth * (float) j;
            float targetY = i * startY + finalY;

            // The DragFollowAction runs once the 0.6 s move has finished.
            Action action = Actions.sequence(
                Actions.delay(
                    totalDelay,
                    Actions.moveTo(targetX, targetY, 0.6F, interpolation)
                ),
                drag
            );

            BonusCard card = cards[index];
            card.addAction(action);

            cards[index].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only the first click on any card acts; claimed also stops act from starting
                    // new wobbles.
                    if (!DailyBonusScreen.this.claimed) {
                        Action hideAction = Actions.fadeOut(0.1f);
                        Action removeAction = Actions.removeActor();
                        Action hideAndRemove = Actions.sequence(hideAction, removeAction);
                        DailyBonusScreen.this.fingerImage.addAction(hideAndRemove);

                        // The next screen built sees the flag and uses the 5 s hint delay.
                        App.getCurrentPlayer().setFlag("flag.daily.first.time", true);
                        DailyBonusScreen.this.claimed = true;
                        DailyBonusScreen.this.selectedCard = DailyBonusScreen.this.cards[index];
                        // Placed just before the title in child order: above the cards group,
                        // below the title, panel and finger.
                        DailyBonusScreen.this.addActorBefore(titleImage, DailyBonusScreen.this.overlay);

                        float fadeTo = 0.5f;
                        float fadeDuration = 0.2f;
                        Action fadeAction = Actions.alpha(fadeTo, fadeDuration);
                        overlayBg.addAction(fadeAction);

                        // Moving the picked card into the overlay lifts it above the dimmed
                        // backdrop while the other cards stay under it.
                        DailyBonusScreen.this.overlay.addActor(DailyBonusScreen.this.cards[index]);

                        float flipDelay = 0.2f;
                        // The claim sequence starts 0.2 s after the click.
                        Action flipAction = Actions.delay(flipDelay, Actions.run(new ClaimAnimationRunnable(DailyBonusScreen.this, index)));
                        DailyBonusScreen.this.cards[index].addAction(flipAction);
                    }
                }
            });

            cardsGroup.addActor(cards[index]);
        }
    }

    // A separate shuffle, so the wobble order differs from both the grid and the reward order.
    Array<BonusCard> shuffledCards = new Array<>(cards);
    shuffledCards.shuffle();
    cardIterator = shuffledCards.iterator();
    addActor(titleImage);
    addActor(cardGroup);
    // Added last among these, so the finger draws above title and panel.
    addActor(fingerImage);

    MainScreen.update();
}

    @Override
public void act(float delta) {
    super.act(delta);

    // Timer is decremented after this check and rearmed to 1 s, so after the first 1.5 s one card
    // is tried about each second until claimed.
    if (timer <= 0.0F && !claimed) {
        timer = 1.0F;

        // wrap around to the first card of the shuffled order
        if (!cardIterator.hasNext()) {
            ((Array.ArrayIterator<BonusCard>) cardIterator).reset();
        }

        BonusCard card = cardIterator.next();

        // A card still busy from an earlier wobble is skipped, and the tick is used up anyway.
        if (!card.busy) {
            card.busy = true;

            int max = 1;
            int randomValue = MathUtils.random(max);
            // MathUtils.random(1) returns 0 or 1 with equal chance: 0 gives velocity -2, 1 gives
            // +2.
            boolean flip = randomValue != 1;

            int direction = flip ? -1 : 1;
            float angle = direction * 2.0F;

            WobbleRotateAction wobble = Actions.action(WobbleRotateAction.class);
            wobble.duration = 1.5F;
            wobble.velocity = angle;
            wobble.baseRotation = 0.0F;

            // After the 1.5 s wobble the sequence runs CardBusyResetTask for this card.
            Action reset = Actions.run(new CardBusyResetTask(card));
            Action sequence = Actions.sequence(wobble, reset);

            card.addAction(sequence);
        }
    }

    timer -= delta;
}
}
