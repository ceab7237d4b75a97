/*
 * Holds the facebookId, adsId and fcmToken strings with plain getters and setters; each starts
 * null and setters accept any value.
 */
package com.velnedex.profile;

public class Profile {

    private String facebookId;
    private String adsId;
    private String fcmToken;

    public String getAdsId() {
        return adsId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
