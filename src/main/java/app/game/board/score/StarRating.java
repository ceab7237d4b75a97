package app.game.board.score;

import effects.render.EffectHelper;

/** The stars a level's score earns, as the victory popup asks for them: EffectHelper.tierOf. */
public class StarRating {
    public static final StarRating instance = new StarRating();

    /** 1 to 3 stars against the level's two score marks. */
    public int starsForScore(int score) {
        return EffectHelper.tierOf(score);
    }
}
