package com.zentafen.three.game.events;

/** The main screen's name for app.game.rewards.StarChestPresentStep. */
public class StarChestPresentEvent extends app.game.rewards.StarChestPresentStep {}
