package com.zentafen.three.game.events;

/** The main screen's name for app.game.rewards.PendingRequestTask. */
public class BoosterUnlockEvent extends app.game.rewards.PendingRequestTask {}
