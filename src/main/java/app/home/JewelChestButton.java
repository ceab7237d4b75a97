/*
 * Home-screen jewel chest button. It shows a panel naming the next chest level or, once that level
 * is reached, a chest icon that opens the jewel chest screen. reset chooses between them from the
 * current level and the saved next chest. act plays a short squash bounce on the icon whenever
 * animTime is set below 0.2.
 */
package app.home;

import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.game.core.ChestSaveData;
import app.game.rewards.GameTaskScheduler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class JewelChestButton extends SimpleActor {
	public float animTime;
	
	public float bounceAmount;

	public ChestOpenWidget chestIcon;
	public JewelChestPanel chestPanel;
	public boolean chestEmpty;
	
	public JewelChestButton() {
		super();
		// Starting at 0.2 means no bounce plays until animTime is set lower.
		animTime = 0.2f;
		GameHelper.init();
		chestIcon = new ChestOpenWidget(GameHelper.bonusManager);
		chestPanel = new JewelChestPanel(ChestSaveData.getInstance().nextJewelChest());
		chestIcon.moveBy(0, 1);
		reset();
		// The size always comes from the panel, even when the icon is shown.
		setSize(chestPanel.getWidth(), chestPanel.getHeight());
		setOrigin(Align.center);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(animTime < 0.2f) {
			// Half-sine over 0.2 seconds: at animTime 0.1, sin(pi/2) gives 0.2, so the icon scales
			// to 1.1 wide and 0.8 high.
			double val = animTime/0.2f;
			val = val*Math.PI;
			bounceAmount = (float)Math.sin(val) * 0.2f;
			chestIcon.setScaleY(1 - bounceAmount);
			chestIcon.setScaleX(1 + bounceAmount/2f);
		} else if(animTime > 0.2f && animTime < 1000.2f) {
			// Jumps far past the window so the scale reset runs once and later frames do nothing.
			animTime = 1000.2f;
			bounceAmount = 0;
			chestIcon.setScaleY(1);
			chestIcon.setScaleX(1);
		}
		
		animTime += delta;
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// A hit inside the bounds returns this button itself, so children never take the touch.
		if(touchable && !isTouchable()) return null;
		if(!isVisible()) return null;
		
		return (x >= 0 && x < getWidth() &&
				y >= 0 && y < getHeight()) ? this : null;
	}
	
	@Override
	public void reset() {
		// The chest counts as open when the current level has reached the saved next chest level,
		// for example level 40 with next chest 40.
		boolean chestOpen = GameTaskScheduler.currentLevel >= ChestSaveData.getInstance().nextJewelChest();
		final int chestLevel = ChestSaveData.getInstance().nextJewelChest();
		
		if(!chestOpen) {
			chestEmpty = true;
			chestIcon.remove();
			chestPanel.reset();
			addActor(chestPanel);
			GameHelper.setupListenersSimple(this, new ChestClosedRunnable(chestLevel));
		} else {
			chestPanel.remove();
			addActor(chestIcon);
			GameHelper.setupListenersSimple(this, ShowProfileRunnable.instance);
		}
	}
}
