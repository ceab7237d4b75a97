package com.zentafen.three.game.events;

/** The main screen's name for app.game.rewards.ChestTutorialStep. */
public class RewardEvent extends app.game.rewards.ChestTutorialStep {}
