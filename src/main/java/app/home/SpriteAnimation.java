package app.home;

import d.e.a.a.actor.ResettableActor;

/**
 * UpperPanel.act drives this through its index, slots, speeds and resources.
 */
public class SpriteAnimation extends ResettableActor {

}
