package app.social.facebook;

import app.social.TextureKey;

/**
 * A Facebook player (the logged-in one or a friend): id and first name. As a TextureKey it names
 * the player's profile picture, cached under "fb_" + id and fetched from the Graph API, whose
 * address is the setting facebook.graph.url.
 */
public class FacebookUser extends TextureKey {
    public String facebookId;
    public String firstName;

    public FacebookUser() {
    }

    @Override
    public String getId() {
        return facebookId;
    }

    @Override
    public String getKey() {
        return "fb_" + facebookId;
    }

    @Override
    public String getUrl() {
        return System.getProperty("facebook.graph.url", "https://graph.facebook.com")
                + "/" + facebookId + "/picture?type=normal";
    }
}
