package app.popup.widget;

import app.popup.reward.action.RewardRow;

/** The victory popup's row of collected goals, or the score: RewardRow. */
public class VictoryStatsView extends RewardRow {
}
