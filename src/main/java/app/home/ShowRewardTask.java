/*
 * Runnable that plays sound 34, resets the given PlayButton, and then adds the given particle
 * emitter to the button's content group.
 */
package app.home;

import d.e.a.a.e1.particle.ParticleEmitter;
import app.game.state.SoundEffects;

public final class ShowRewardTask implements Runnable {
    public final PlayButton screen;
    public final ParticleEmitter rewardActor;

    @Override
    public final void run() {
        PlayButton button = this.screen;
        ParticleEmitter emitter = this.rewardActor;
        SoundEffects.playSound(34);
        button.reset();
        button.content.addActor(emitter);
    }

    public ShowRewardTask(PlayButton screen, ParticleEmitter rewardActor) {
        this.screen = screen;
        this.rewardActor = rewardActor;
    }
}
