// Stand-in for a Firebase Analytics (Play Services measurement) internal
// (com.google.android.gms.measurement.internal.zzfw, the measurement service under its obfuscated name);
// it is a stand-in, not the SDK. Only the members the game calls: zzat() gives the service's log, whose
// zzb(), zze() and zzk() are its info, error and warning channels, each writing a message with zza(text)
// to the Android log.
package com.google.android.gms.measurement.internal;

public class zzfw {
    private final Monitor monitor = new Monitor();

    public Monitor zzat() {
        return monitor;
    }

    public static final class Monitor {
        private final Channel info = new Channel(android.util.Log.INFO);
        private final Channel error = new Channel(android.util.Log.ERROR);
        private final Channel warn = new Channel(android.util.Log.WARN);

        public Channel zzb() {
            return info;
        }

        public Channel zze() {
            return error;
        }

        public Channel zzk() {
            return warn;
        }
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            android.util.Log.println(priority, "FA", message);
        }
    }
}
