package com.zentafen.three.game.ui.popups.dialogs;

/** The quit prompt the main screen shows on back: ExitSessionPopup. */
public class ExitPopup extends app.popup.ExitSessionPopup {}
