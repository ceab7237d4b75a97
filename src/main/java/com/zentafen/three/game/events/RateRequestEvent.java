package com.zentafen.three.game.events;

/** The main screen's name for app.game.rewards.FlagListenerStep. */
public class RateRequestEvent extends app.game.rewards.FlagListenerStep {}
