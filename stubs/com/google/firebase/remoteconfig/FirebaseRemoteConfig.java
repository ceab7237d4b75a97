// Stand-in for Firebase Remote Config, offline: values are the defaults the code set
// ("" / 0 for unknown keys); fetchAndActivate returns a failed Task (no network); the settings and
// defaults calls return successful Tasks. Test hook: set FirebaseRemoteConfig.testValues to make
// fetchAndActivate succeed with those values standing over the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new ConcurrentHashMap<>();

    /** Test hook: when non-null, fetches succeed and these values stand over the defaults. */
    public static volatile Map<String, Object> testValues = null;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        defaults.clear();
        if (newDefaults != null) {
            for (Map.Entry<String, Object> e : newDefaults.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    defaults.put(e.getKey(), e.getValue());
                }
            }
        }
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        if (testValues != null) {
            return Task.forResult(true);
        }
        return Task.forException(new IOException("remote config fetch unavailable (offline stand-in)"));
    }

    public String getString(String key) {
        Map<String, Object> fetched = testValues;
        Object value = key == null ? null : fetched != null && fetched.containsKey(key) ? fetched.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        Map<String, Object> fetched = testValues;
        Object value = key == null ? null : fetched != null && fetched.containsKey(key) ? fetched.get(key) : defaults.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
