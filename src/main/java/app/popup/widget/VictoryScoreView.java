package app.popup.widget;

import app.popup.reward.action.RewardStrip;

/** The background strip under the victory popup's goals row: RewardStrip. */
public class VictoryScoreView extends RewardStrip {
}
