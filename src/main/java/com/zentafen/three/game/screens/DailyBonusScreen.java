/*
 * Runs the daily-bonus card pick. show deals nine pooled reward cards onto a 3x3 grid with
 * staggered fly-in animations, and render wiggles one card per second in a shuffled loop. The
 * first click locks out further picks, lifts the chosen card above a dimming overlay, opens it,
 * reveals the rest and replaces the prompt with a claim button. Claiming grants the bonus,
 * collects the chosen card, returns every card to the pool, records the reward time and device
 * reset time, and shows the main screen. cardPicked, selectedCard and cards are shared by the
 * click listener, render and claimReward, so claiming can only follow a pick.
 */
package com.zentafen.three.game.screens;

import app.game.level.MainScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.Atlases;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.bonuses.Bonuses;
import com.zentafen.three.game.bonuses.DailyBonus;
import com.zentafen.three.game.events.Events;
import com.zentafen.three.game.ui.rewards.ChestItem;
import com.zentafen.three.game.ui.rewards.Reward;
import com.zentafen.three.game.ui.rewards.RewardTables;
import com.zentafen.three.game.ui.widgets.actors.ButtonActor;
import com.velnedex.Device;
import com.velnedex.Display;
import com.velnedex.utils.actors.ClickHandlers;
import com.velnedex.utils.actors.EffectAction;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class DailyBonusScreen extends BonusScreen {
	
	/**
	 * Holds the dimming overlay and, after a pick, the chosen card; it is inserted just before the
	 * daily-bonus button in the stage content so the picked card draws over the dimmed grid.
	 */
	protected Group overlayGroup;
	/**
	 * Set by the first click; blocks later clicks and stops the wiggle loop in render.
	 */
	protected boolean cardPicked;
	/**
	 * Walks a shuffled copy of cards for the wiggle loop; render resets it by casting to
	 * Array.ArrayIterator, so it must stay an iterator of a libGDX Array.
	 */
	public Iterator<ChestItem> it;
	protected Label titleLabel;
	protected Group panel;
	
	/**
	 * Seconds until the next wiggle; the first wiggle comes after 1.5 seconds, then one every
	 * second.
	 */
	protected float countdown = 1.5f;
	
	/**
	 * Filled at index row * 3 + col in show, each card taken from the ChestItem pool and freed
	 * again in claimReward.
	 */
	public ChestItem cards[] = new ChestItem[9];
	protected ChestItem selectedCard;
	
	private Interpolation.SwingOut interpolation = new Interpolation.SwingOut(0.8f);

	@Override
	public final void show() {
		fitBackground();
		
		// Paired with finishBonus in claimReward, which runs only when the player claims.
		Game.progress().beginBonus();
		
		final ButtonActor dailyBonusButton = createButton("daily_bonus");
		dailyBonusButton.setPosition(Display.width() / 2 - dailyBonusButton.getWidth() / 2, 
				Display.height() + Display.offsetY() - dailyBonusButton.getHeight() - 10);
		
		ButtonActor bgActor = new ButtonActor(Atlases.MAIN, "tutorial_bg");
		
		final Group g = new Group();
		g.addActor(bgActor);
		g.setSize(bgActor.getWidth(), bgActor.getHeight());
		this.panel = g;
		
		titleLabel = Game.createLabel("Pick a card to get your prize!", "universal_29", GameConstants.TEXT_COLOR);
		panel.addActor(titleLabel);
		titleLabel.setPosition(panel.getWidth() / 2, panel.getHeight() / 2, 1);
		
		panel.setPosition(Display.width() / 2 - panel.getWidth() / 2, -Display.offsetY() + 105);
		panel.setColor(1, 1, 1, 0);
		// The panel starts fully transparent and fades in over 0.3 seconds after a 1.5 second
		// delay.
		panel.addAction(Actions.delay(1.5f, Actions.alpha(1f, 0.3f, null)));
		
		overlayGroup = new Group();
		final Image overlay = new Image(Game.getRegionFromAtlas("common", "white-quad"));
		// Three world sizes wide and high, shifted back by one world size, so it covers the stage
		// on every side; alpha stays 0 until a pick fades it to 0.5.
		overlay.setSize(GameConstants.WORLD_WIDTH * 3f, GameConstants.WORLD_HEIGHT * 3f);
		overlay.setPosition(-GameConstants.WORLD_WIDTH, -GameConstants.WORLD_HEIGHT);
		overlay.setColor(0, 0, 0, 0);
		overlayGroup.addActor(overlay);
		
		Array<Reward> items = RewardTables.dailyRewards();
		// Shuffling randomises which grid slot gets which reward; indices 0 to 8 are read, so the
		// reward table needs at least nine entries.
		items.shuffle();
		
		// vertical step between card rows (negative: rows go downwards)
		float startY = dailyBonusButton.getY() - panel.getTop() - 378;
		// Example: button y 1100 and panel top 300 give 1100 - 300 - 378 = 422, then 105.5, then
		// 231.5, negated to -231.5, so rows sit at 868.5, 637 and 405.5.
		startY /= 4;
		startY += 126;
		startY = -startY;
		
		float baseY = dailyBonusButton.getY() + startY;
		
		for(int row = 0; row < 3; row++) {
			for(int col = 0; col < 3; col++) {
				final int index = row * 3 + col;
				
				cards[index] = Pools.obtain(ChestItem.class);
				cards[index].setReward(items.get(index));
				// Each card starts centred horizontally just below the visible bottom edge, off
				// screen until its move begins.
				cards[index].setPosition(Display.width() / 2f, -Display.offsetY() - cards[index].getHeight(), 1);
				
				EffectAction effect = EffectAction.obtain();
				// Start delays run from 0.5 to 1.3 seconds in 0.1 steps so cards arrive one by
				// one; columns land at x 55.5, 197 and 338.5, and the effect action runs once the
				// move ends.
				cards[index].addAction(Actions.sequence(Actions.delay(0.5f + index * 0.1f, Actions.moveTo(
						55.5f + col * 141.5f,
						(baseY + row * startY), 0.6f, interpolation)), effect));
				
				cards[index].addListener(new ClickListener() {
					
					@Override
					public final void clicked(InputEvent event, float x, float y) {
						if(!cardPicked) {
							cardPicked = true;
							selectedCard = cards[index];
							// Adding overlayGroup before the button puts it under the button but
							// above the grid cards.
							stage.content.addActorBefore(dailyBonusButton, overlayGroup);
							
							overlay.addAction(Actions.alpha(0.5f, 0.2f, null));
							
							// Re-parenting the picked card into overlayGroup is what lifts it
							// above the overlay.
							overlayGroup.addActor(cards[index]);
							// The 0.2 second delay matches the overlay fade before the card opens.
							cards[index].addAction(Actions.delay(0.2f, Actions.run(() -> {
								pickCard(index);
							})));
						}
					}
					
					private void pickCard(final int index) {
						cards[index].addAction(Actions.delay(0.4f, Actions.run(() -> {
							trackPick();
						})));
						cards[index].open();
						
						cards[index].addAction(Actions.scaleTo(1.2f, 1.2f, 0.3f, null));
						
						float delay = 0;
						// Runs once per screen, because cardPicked keeps this path from running a
						// second time.
						showClaimButton();
						for(ChestItem card : cards) {
							if(card == cards[index])
								continue;
							// The eight other cards reveal at 1.0, 1.05 and so on up to 1.35
							// seconds, since the delay grows only for cards that are not the
							// picked one.
							card.addAction(Actions.delay(1 + delay, Actions.run(() -> {
								card.reveal();
							})));
							delay += 0.05f;
						}
					}
					
					private void trackPick() {
						Events.post(93);
					}
				});
				
				addToScreen(cards[index]);
			}
		}
		
		Array<ChestItem> arrayList = new Array<>(cards);
		arrayList.shuffle();
		it = arrayList.iterator();
		
		addToScreen(dailyBonusButton);
		addToScreen(panel);
	}
	
	public final void showClaimButton() {
		Label label = Game.createLabel("Come back tomorrow\nfor another prize!", "universal_24", GameConstants.TEXT_COLOR);
		label.setPosition(panel.getWidth() / 2, panel.getHeight() / 2, 1);
		label.invalidate();
		label.pack();
		label.setColor(1, 1, 1, 0);
		panel.addActor(label);
		// The title fades out and is removed while the new label fades in after the same 0.3
		// seconds.
		titleLabel.addAction(Actions.sequence(Actions.alpha(-0, 0.3f, null), Actions.removeActor()));
		label.addAction(Actions.delay(0.3f, Actions.alpha(1f, 0.3f, null)));
		
		Group claimButton = createButtonBase();
		// Vertically centred midway between the visible bottom edge at -offsetY and the panel's
		// bottom.
		claimButton.setPosition(Display.width() / 2, (panel.getY() - Display.offsetY()) / 2, 1);
		Label claim = Game.createLabel("Claim", "universal_32", GameConstants.BUTTON_TEXT_COLOR);
		claim.setPosition(claimButton.getWidth() / 2, claimButton.getHeight() / 2, 1);
		claimButton.setColor(1, 1, 1, 0);
		claimButton.addActor(claim);
		claimButton.addAction(Actions.alpha(1f, 0.3f, null));
		ClickHandlers.onClick(claimButton, () -> {
			claimReward();
		});
		addToScreen(claimButton);
	}
	
	private void claimReward() {
		Bonuses.grant(DailyBonus.class);
		selectedCard.collect();
		
		// Closes the bonus opened by beginBonus in show.
		Game.progress().finishBonus();
		Game.postCommand("reconfigure.ads", (Map) null);
		
		// Every card taken from the pool in show is freed to it here, so cards must not be used
		// after claiming.
		for(ChestItem card : cards) {
			Pools.free(card);
		}
		
		// Both values are flushed right away, before switching to the main screen.
		Game.preferences().putLong("LAST_REWARD_TIME", new Date().getTime()).flush();
		Game.preferences().putLong("LAST_DEVICE_RESET", Device.lastResetTime()).flush();
		
		MainScreen.showSelf();
	}

	@Override
	public final void render(float delta) {
		super.render(delta);
		
		// until a card is picked, wiggle the cards one after another in a loop
		if(countdown <= 0 && !cardPicked) {
			// Resets the timer so wiggles stay one second apart.
			countdown = 1f;
			// When the shuffled order is used up, it restarts from the first card in the same
			// order.
			if(!it.hasNext())
				((Array.ArrayIterator) it).reset();
			
			ChestItem next = it.next();
			next.wiggle();
		}
		countdown -= delta;
	}
	
}
