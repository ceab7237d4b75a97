package com.zentafen.three.game.events;

/** The main screen's name for app.game.rewards.AdvanceTutorialStep. */
public class FirstAdvanceEvent extends app.game.rewards.AdvanceTutorialStep {}
