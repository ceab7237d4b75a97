/*
 * Plays sound effects by id on a single background thread. The three play methods apply the same
 * gate: the profile's q() must be true and the id's play count must still be zero. Each id
 * therefore plays at most once; nothing in this class lowers a count.
 */
package app.game.state;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import app.game.core.GameApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundEffects {
    /**
     * Sized for 103 ids with load factor 0.8, matching the length of playCounts.
     */
    public static final IntMap<String> soundPaths = new IntMap<>(103, 0.8f);
    public static IntMap<Sound> sounds;
    
    /**
     * Indexed by sound id, so ids must lie in 0..102 or the count check throws.
     */
    public static final int[] playCounts = new int[103];
    /**
     * One worker thread runs plays one at a time in submission order, off the caller's thread.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static float volume = 0f;

    public static synchronized void playSound(int soundId) {
        if (GameApp.instance.getPlayerProfile().q() && playCounts[soundId] < 1) {
            Sound sound = sounds.get(soundId);
            if (sound != null) {
                // The count rises before the play is queued, so a second call made before the play
                // runs is still blocked.
                playCounts[soundId]++;
                executor.execute(() -> sound.play());
            }
        }
    }

    /** playSound under the name the VIP gift claim calls for its coin sound. */
    public static void playClaimCoins(int soundId) {
        playSound(soundId);
    }

    /** Same rules as playSound, played at the given pitch (PulseEffect raises it per combo). */
    public static void playSoundAtPitch(int soundId, float pitch) {
        if (GameApp.instance.getPlayerProfile().q() && playCounts[soundId] < 1) {
            Sound sound = sounds.get(soundId);
            if (sound != null) {
                playCounts[soundId]++;
                // Plays at full volume, the given pitch and centered pan.
                executor.execute(() -> sound.play(1.0f, pitch, 0.0f));
            }
        }
    }

    public static void playSoundAtVolume(int soundId, float vol) {
        if (GameApp.instance.getPlayerProfile().q() && playCounts[soundId] < 1) {
            Sound sound = sounds.get(soundId);
            if (sound != null) {
                playCounts[soundId]++;
                // SoundPlayTask applies vol to this single playback only.
                executor.execute(new SoundPlayTask(sound, vol));
            }
        }
    }
}
