package app.panels;

/** The home screen's upper and bottom panels, as the reward steps name them. */
public class MainPanel extends app.home.HomePanels {}
