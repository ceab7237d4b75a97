package com.zentafen.three.game;

import com.velnedex.ConsentManager;

/** Holds the launcher's consent manager; setting one asks for the player's consent. */
public final class ConsentRegistry {
    public static ConsentManager manager;

    public static void setManager(ConsentManager m) {
        manager = m;
        if (m != null) m.requestConsent();
    }
}
