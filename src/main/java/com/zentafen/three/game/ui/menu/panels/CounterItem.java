package com.zentafen.three.game.ui.menu.panels;

import d.e.a.a.actor.SimpleActor;

/** A resource counter of the upper panel. */
public abstract class CounterItem extends SimpleActor {
    public abstract void setMoney(int amount);

    public void setValue(int amount) {
        setMoney(amount);
    }
}
