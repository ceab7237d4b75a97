/*
 * Builds a chest-opening screen. init lays out a background, a top button, a centred chest, and
 * two action buttons at the same spot: Open is visible and Claim is hidden beneath it. Pressing
 * Open pops the chest and takes a batch of generated rewards as pooled items. Each item runs its
 * own timed sequence: pulse the chest, rise and grow, collect, then settle into a row. Open then
 * fades out, and 3.5 seconds later Claim fades in. Claim claims every collected item, calls the
 * subclass's onClosed and shows MainScreen, while addActor and dispose track and release the bonus
 * cards added to the screen.
 */
package app.game.level;

import app.bonus.card.ChestSkeleton;
import app.scene.Scene;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.core.stage.GameStage;
import com.zentafen.three.game.ui.chest.ChestActor;
import com.zentafen.three.game.ui.chest.ChestItem;
import com.zentafen.three.game.ui.chest.ChestKind;
import com.zentafen.three.game.ui.chest.ChestReward;
import com.zentafen.three.game.ui.chest.ChestRewards;
import com.zentafen.three.game.ui.widget.button.ButtonActor;
import com.velnedex.DisplayMetrics;
import com.velnedex.util.ui.ClickHandlers;
import app.bonus.card.BonusCard;
import app.bonus.card.CardPanel;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The Open button opens the chest and animates the generated rewards. Claim appears later; it
 * claims every item, calls onClosed and opens MainScreen.
 */
public abstract class ChestScreen extends Scene
{
    /**
     * chest is handed to chestActor.setup, and chestId names the atlas region used for the top
     * button.
     */
    public ChestSkeleton chest;
    public String chestId;

    /**
     * SwingOut(0.5) eases each item's rise; SwingIn(1.2) eases its settle into the row.
     */
    public Interpolation.SwingOut fastInterpolation;
    public Interpolation.SwingIn slowInterpolation;

    private ChestActor chestActor;
    /**
     * Filled by the Open handler and walked by the Claim handler, which calls claim on each entry.
     */
    private Array<ChestItem> chestItems = new Array<ChestItem>();

    {
        // Runs before the constructor body, so both interpolations exist before init builds any
        // action that uses them.
        fastInterpolation = new Interpolation.SwingOut(0.5f);
        slowInterpolation = new Interpolation.SwingIn(1.2f);
    }

    public ChestScreen(ChestSkeleton chest, String id)
    {
        this.chest = chest;
        this.chestId = id;
    }

    public abstract void onClosed();

    @Override
    public final void init()
    {
        // Reads stage, which setBatch sets to a GameStage.
        fitBackground();

        // Progress is saved as soon as the screen is built, before anything is opened or claimed.
        Game.progress().save();

        final ButtonActor backButton = createButton(chestId);
        // Centred horizontally, with its top edge 10 units below the screen top plus the top
        // inset. For example, a width of 720 and a 100-wide button give x 310.
        backButton.setPosition(DisplayMetrics.width() / 2 - backButton.getWidth() / 2,
                DisplayMetrics.height() + DisplayMetrics.topInset() - backButton.getHeight() - 10);

        chestActor = ChestActor.create();
        chestActor.setup(chest, ChestRewards.style);
        // Alignment 1 centres the chest on the screen centre rather than placing its corner there.
        chestActor.setPosition(DisplayMetrics.width() / 2, DisplayMetrics.height() / 2, 1);

        final Group openButtonGroup = createActionButtonGroup();
        // Open and Claim share this position at y 25; only one is visible at a time.
        openButtonGroup.setPosition(DisplayMetrics.width() / 2 - openButtonGroup.getWidth() / 2, 25);

        final Label openButtonLabel = Game.createLabel("Open", "universal_32", GameConstants.BUTTON_TEXT_COLOR);
        openButtonLabel.setPosition(openButtonGroup.getWidth() / 2,
                openButtonGroup.getHeight() / 2, 1);

        openButtonGroup.addActor(openButtonLabel);

        final Group claimButtonGroup = createActionButtonGroup();
        claimButtonGroup.setPosition(DisplayMetrics.width() / 2 - claimButtonGroup.getWidth() / 2, 25);

        final Label claimButtonLabel = Game.createLabel("Claim", "universal_32", GameConstants.BUTTON_TEXT_COLOR);
        claimButtonLabel.setPosition(claimButtonGroup.getWidth() / 2,
                claimButtonGroup.getHeight() / 2, 1);

        claimButtonGroup.addActor(claimButtonLabel);
        // Stays hidden until showClaimButton runs from the action scheduled by the Open handler.
        claimButtonGroup.setVisible(false);

        // Claims each item collected by Open, then calls the subclass's onClosed before MainScreen
        // is shown.
        ClickHandlers.onClick(claimButtonGroup, () ->
        {
            for (ChestItem item : chestItems)
            {
                item.claim();
            }

            onClosed();
            MainScreen.showSelf();
        });

        // Opens the chest and creates one pooled item per generated reward, each starting one
        // second after the previous one.
        ClickHandlers.onClick(openButtonGroup, () ->
        {
            chestActor.open();

            // Create items.
            final Array<ChestReward> items = ChestRewards.generate();

            // Show items and move them to top of the screen.
            for (int i = 0; i < items.size; ++i)
            {
                final ChestItem item = Pools.obtain(ChestItem.class);
                // The item's reward is set right after leaving the pool, before it is added to the
                // screen or animated.
                item.setReward(items.get(i));

                chestItems.add(item);

                addActor((Actor) item);

                item.setScale(0.0f);
                // Origin 1 is the centre, so the scale-up from 0 grows the item outward from its
                // middle.
                item.setOrigin(1);
                // Starts centred at y 290 with scale 0, so it is invisible until its sequence
                // begins.
                item.setPosition(DisplayMetrics.width() / 2, 290, 1);

                // Item i waits 1 + i seconds, pulses the chest, then rises 0.5 s. The offset 520 -
                // getY is computed now, so its bottom edge ends at y 520. It is then collected,
                // pauses 0.2 s and moves to x = 55.5 + 141.5 * i, y 470: 55.5, 197, 338.5 for i =
                // 0, 1, 2. Each sequence ends 2 + i seconds after the press.
                item.addAction(Actions.sequence(
                        Actions.delay(1.0f + (i * 1.00f)),
                        Actions.run(() -> openChest()),
                        Actions.parallel(
                                Actions.moveBy(0,
                                        520 - item.getY(),
                                        0.50f, fastInterpolation),
                                Actions.scaleTo(1.20f,
                                        1.20f,
                                        0.50f, fastInterpolation)
                        ),
                        Actions.run(() -> collectItem(item)),
                        Actions.delay(0.20f),
                        Actions.parallel(
                                Actions.moveTo(55.5f + 141.5f * i,
                                        470.0f,
                                        0.30f, slowInterpolation),
                                Actions.scaleTo(1.10f,
                                        1.10f,
                                        0.30f, slowInterpolation)
                        )
                ));
            }

            // Touch is disabled at once, so a second tap during the 0.3 s fade cannot generate and
            // add another batch. After the fade the group removes itself, and Claim is scheduled
            // on the stage root 3.5 s after the press.
            openButtonGroup.setTouchable(Touchable.disabled);
            openButtonGroup.addAction(Actions.sequence(
                    Actions.alpha(0.0f,
                            0.30f, null),
                    Actions.removeActor()));

            // Show claim.
            ((GameStage) stage).getRoot().addAction(Actions.delay(3.50f, Actions.run(() -> showClaimButton(claimButtonGroup))));
        });

        // Actors added later draw on top, so Open covers Claim and the chest covers the top button
        // where they overlap.
        addActor((Actor) backButton);
        addActor((Actor) chestActor);
        addActor((Actor) claimButtonGroup);
        addActor((Actor) openButtonGroup);
    }

    /**
     * The chest panel (the ChestActor) and the reward cards on this screen, as the reveal, the
     * claim (BoardReset) and the per-card effects (BoardEffectSetup) read them.
     */
    public CardPanel chestGroup;
    /**
     * items collects each BonusCard added through addActor; chestGroup keeps the last CardPanel
     * added.
     */
    public Array<BonusCard> items = new Array<BonusCard>();

    /** The stage is a GameStage, whose root the open handler schedules the Claim button on. */
    @Override
    public Scene setBatch(Batch batch)
    {
        // A GameStage is needed because the Open handler casts stage to GameStage to schedule
        // Claim on its root.
        stage = new GameStage(batch);
        return this;
    }

    /** Keeps the chest panel as chestGroup and every reward card in items as they are added. */
    @Override
    public void addActor(Actor actor)
    {
        if (actor instanceof CardPanel) chestGroup = (CardPanel) actor;
        // The contains check compares by identity, so adding the same card again does not list it
        // twice.
        if (actor instanceof BonusCard && !items.contains((BonusCard) actor, true)) items.add((BonusCard) actor);
        super.addActor(actor);
    }

    @Override
    public void dispose()
    {
        // The cards go back to their pool; the screen is built again on its next opening.
        for (BonusCard card : items) Pools.free(card);
        // Clearing after freeing means a second dispose finds no cards and frees nothing twice.
        items.clear();
        super.dispose();
    }

    /** The button is wrapped in a group of its own size, so labels can be centred on the group. */
    protected static Group createActionButtonGroup()
    {
        ButtonActor button = new ButtonActor("bonuses_atlas", "action_button");
        Group container = new Group();
        // The group takes the button's size, so children positioned at half its width and height
        // sit on the button's centre.
        container.setSize(button.getWidth(), button.getHeight());
        container.addActor(button);
        return container;
    }

    protected static ButtonActor createButton(String id)
    {
        return new ButtonActor("bonuses_atlas", id);
    }

    /** The world background, scaled up (never down) to cover the stage and centred on the design area. */
    protected final void fitBackground()
    {
        Texture texture = Game.backgroundTexture(false);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image background = new Image(texture);
        // The larger of the two ratios covers both axes. For example, a 720x1280 world and an
        // 800x1200 image give 1.067 and 0.9, so the image is scaled to about 853x1280.
        float scale = Math.max(stage.getViewport().getWorldHeight() / background.getHeight(),
                stage.getViewport().getWorldWidth() / background.getWidth());
        // Scales below 1 are ignored, so an image already larger than the world keeps its size.
        if (scale > 1.0f)
        {
            background.setSize(background.getWidth() * scale, background.getHeight() * scale);
        }
        // The background is centred on DisplayMetrics, not on the viewport world size used for
        // scaling.
        background.setPosition(DisplayMetrics.width() / 2.0f - background.getWidth() / 2,
                DisplayMetrics.height() / 2.0f - background.getHeight() / 2);
        stage.addActor(background);
    }

    private static void showClaimButton(Group claimButtonGroup)
    {
        // Alpha is zeroed before the group is made visible, so it fades in from transparent over
        // 0.3 s instead of flashing at full opacity.
        claimButtonGroup.setColor(1f, 1f, 1f, 0f);
        claimButtonGroup.setVisible(true);
        claimButtonGroup.addAction(Actions.alpha(1.0f,
                0.30f, null));
    }

    /**
     * Called from each item's sequence, so the chest pulses once per item as that item leaves it.
     */
    private void openChest()
    {
        chestActor.pulse();
    }

    private static void collectItem(ChestItem item)
    {
        item.collect();
    }
}
