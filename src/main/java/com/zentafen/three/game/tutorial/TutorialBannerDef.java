package com.zentafen.three.game.tutorial;

import java.util.HashMap;

/**
 * One tutorial banner: read from a level's "n.tutorial" JSON or built in code (TutorialStep,
 * TutorialBanner, StartLevelPopup). TutorialPopup turns it into an actor.
 */
public class TutorialBannerDef {
    /** True: the banner has a continue button that closes the tutorial. */
    public boolean isContinue;
    /** Scale of the banner and its text. */
    public float scale = 1.0f;
    /** Region of tutorial_atlas drawn as the banner's upper part. */
    public String upperRegion = "tutorial_up_small";
    /** Bundle key of the text, used when text is null. */
    public String textId;
    /** Text by language code (as LocaleManager.getLocale gives it); overrides textId. */
    public HashMap<String, String> text;
    /** Distance of the text's centre below the banner's top. */
    public float textTopOff;
    /** Centre of the banner in layer (stage) coordinates: {x, y}. */
    public int[] position;
}
