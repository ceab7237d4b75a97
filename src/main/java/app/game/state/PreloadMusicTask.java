/*
 * Stops current effects, then loads the track for each index in order. A track that throws is
 * skipped, so the rest still load.
 */
package app.game.state;

public final class PreloadMusicTask implements Runnable {
    public final int[] indices;

    @Override
    public final void run() {
        EffectManager.stopEffects();
        for (int index : this.indices) {
            try {
                new MusicLoader(index).run();
            } catch (Exception e) {}
        }
    }

    public PreloadMusicTask(int[] effectIndices) {
        this.indices = effectIndices;
    }
}
