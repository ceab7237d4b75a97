package app.popup;

/** The every-50-levels offer popup under the name the victory popup uses: LevelClearPopup. */
public class MilestoneOfferPopup extends LevelClearPopup {
    public MilestoneOfferPopup(int level) {
        super(level);
    }
}
