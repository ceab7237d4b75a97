/*
 * Moves playback to the next loaded track. Every track in EffectManager.effects is stopped first.
 * Then, only if the current player's p() is true, pendingCount advances cyclically and that track
 * plays looped at its stored volume.
 */
package app.game.state;

import com.badlogic.gdx.audio.Music;

import app.game.core.GameApp;
import app.ui.util.Pair;

public final class MusicRotator implements Runnable {
    public static final MusicRotator INSTANCE = new MusicRotator();
    @Override
    public final void run() {
        if (EffectManager.effects != null && !EffectManager.effects.isEmpty()) {
            boolean isCurrentlyPlaying = GameApp.getCurrentPlayer().p();
            for (Pair soundPair : EffectManager.effects) {
                ((Music) soundPair.first).stop();
            }
            if (isCurrentlyPlaying) {
                // With three tracks and pendingCount 2, (2 + 1) % 3 wraps it to 0.
                EffectManager.pendingCount = (EffectManager.pendingCount + 1) % EffectManager.effects.size();
                int soundIndex = EffectManager.effects.get(EffectManager.pendingCount).second.intValue();
                Music soundObj = EffectManager.effects.get(EffectManager.pendingCount).first;
                // The track's original index, not its position in the list, selects its volume
                // from floatCache.
                soundObj.setVolume(EffectManager.floatCache.get(soundIndex).floatValue());
                soundObj.play();
                soundObj.setLooping(true);
            }
        }
    }
}
