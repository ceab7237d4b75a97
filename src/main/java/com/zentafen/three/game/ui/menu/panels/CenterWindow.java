package com.zentafen.three.game.ui.menu.panels;

/** The main page of the main screen: the home page. */
public class CenterWindow extends app.home.HomeScreen {}
