/*
 * Adds an opened flag to ActorContext; ChestButton sets it true and LockedChestButton false.
 */
package app.ui.meta;

import d.e.a.a.actor.ActorContext;

public class MetaButton extends ActorContext
{
    public boolean opened;
}
