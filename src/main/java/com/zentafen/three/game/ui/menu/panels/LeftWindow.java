package com.zentafen.three.game.ui.menu.panels;

/** The page left of the home page. */
public class LeftWindow extends MenuWindow {}
