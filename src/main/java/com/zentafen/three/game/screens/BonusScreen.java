/*
 * Base for bonus screens. Static helpers build buttons from the shared atlas, with the action
 * button wrapped in a group of its own size. fitBackground scales a bonus background to cover the
 * GameStage bounds. The back key is ignored, and subclasses cannot change that because the
 * override is final.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.Assets;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.core.stage.GameStage;
import com.zentafen.three.game.ui.widget.button.ButtonActor;

public abstract class BonusScreen extends PredefinedFillScreen
{
    protected static Group createActionButtonGroup()
    {
        ButtonActor button = new ButtonActor(Assets.atlas, "action_button");

        Group container = new Group();

        // The group matches the button's size, so a child centred on the group is centred on the
        // button.
        container.setSize(button.getWidth(), button.getHeight());
        container.addActor(button);

        return container;
    }

    protected static ButtonActor createButton(String id)
    {
        final ButtonActor button = new ButtonActor(Assets.atlas, id);

        return button;
    }

    protected final void fitBackground()
    {
        // Background.
        Texture texture = Game.getBackgroundTexture(Assets.BONUS_BACKGROUND);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        final Image background = new Image(texture);

        // Scaling runs in two steps: height first, then width on the already scaled size. For
        // example, bounds of 720x1280 and a 600x1000 image give 1.28, so the image becomes
        // 768x1280; the width ratio 720/768 is below 1, so no second step happens.
        float scaleY = ((GameStage) stage).bounds.height / background.getHeight();
        if (scaleY > 1.0f)
        {
            background.setSize(background.getWidth() * scaleY, background.getHeight() * scaleY);
        }

        float scaleX = ((GameStage) stage).bounds.width / background.getWidth();
        if (scaleX > 1.0f)
        {
            background.setSize(background.getWidth() * scaleX, background.getHeight() * scaleX);
        }

        // The background is centred on the virtual size, while its scaling used the stage bounds.
        background.setX(GameConstants.VIRTUAL_WIDTH / 2.0f - background.getWidth() / 2);
        background.setY(GameConstants.VIRTUAL_HEIGHT / 2.0f - background.getHeight() / 2);

        stage.addActor(background);
    }

    @Override
    public final void onBackPressed()
    {
        // The back key has no effect on any bonus screen.
        return; // Do nothing.
    }
}
