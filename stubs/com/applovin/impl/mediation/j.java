// Stand-in for an AppLovin SDK internal (com.applovin.impl.mediation.j, a mediation adapter wrapper under
// its obfuscated name); it is a stand-in, not the SDK. Only the member the game calls: h(adapter) gives the
// text that names the adapter, here the name it was made with.
package com.applovin.impl.mediation;

public class j {
    private final String name;

    public j(String name) {
        this.name = name;
    }

    public static String h(j adapter) {
        return adapter.name;
    }
}
