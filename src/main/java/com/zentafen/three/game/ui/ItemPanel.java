package com.zentafen.three.game.ui;

import com.zentafen.three.game.ui.menu.panels.ResourceType;
import d.e.a.a.actor.ActorGroup;
import d.e.a.a.actor.SimpleActor;

/** A panel whose resource counters are looked up by ResourceType. */
public abstract class ItemPanel extends ActorGroup {
    public SimpleActor getItem(ResourceType type) {
        return children.get(type.key);
    }
}
