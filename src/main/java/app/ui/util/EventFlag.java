package app.ui.util;

import app.config.FeatureGate;

import java.util.LinkedList;

/**
 * This is a feature gate implementation that only returns
 * true after the owner has called the setDone() method
 * to set the flag to true.
 */

public class EventFlag implements FeatureGate.Check
{
    public boolean done = false;
    public LinkedList<FeatureGate.Listener> pending = new LinkedList<FeatureGate.Listener> ();

    @Override
    public boolean check ()
    {
        return done;
    }

    public void setDone (boolean b)
    {
        done = b;
        // Listeners run once, only when set to true, and are then dropped; setting false keeps
        // them queued.
        if (b)
        {
            //Notify all listeners;
            for (FeatureGate.Listener a : pending)
                a.perform ();
            pending.clear ();
        }
    }
}
