// Stand-in for Firebase Remote Config, offline: values are the defaults the code set
// ("" / 0 for unknown keys); fetchAndActivate returns a failed Task (no network); the settings and
// defaults calls return successful Tasks.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new ConcurrentHashMap<>();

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
        return Task.forException(new IOException("remote config fetch unavailable (offline stand-in)"));
    }

    public String getString(String key) {
        Object value = key == null ? null : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        Object value = key == null ? null : defaults.get(key);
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
