// Stand-in for Google Play Services' AdvertisingIdClient: there is no Play Services here, so
// getAdvertisingIdInfo throws IOException. Test hook: set AdvertisingIdClient.testAdvertisingId to
// a non-null id to get an Info carrying it instead.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    /** Test hook: when non-null, getAdvertisingIdInfo returns an Info with this id. */
    public static volatile String testAdvertisingId = null;

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String id = testAdvertisingId;
        if (id == null) {
            throw new IOException("advertising id unavailable (stand-in without Play Services)");
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
