// Stand-in for an AppLovin SDK internal (com.applovin.impl.sdk.b.b, a named setting with a default value,
// under its obfuscated name); it is a stand-in, not the SDK. Only the member the game calls: a(name, value)
// makes the setting.
package com.applovin.impl.sdk.b;

public class b<T> {
    public final String name;
    public final T defaultValue;

    private b(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static <T> b<T> a(String name, T defaultValue) {
        return new b<>(name, defaultValue);
    }
}
