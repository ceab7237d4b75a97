package com.zentafen.three.game.events;

/** The main screen's name for app.game.rewards.CrownRushPresentStep. */
public class CrownRushPresentEvent extends app.game.rewards.CrownRushPresentStep {}
