/*
 * TextureKey whose id and file name are imageName, while the key and URL add ".png", so "avatar"
 * gives "avatar.png".
 */
package app.ui.social.icons;

import app.social.TextureKey;

public class ImageRegion extends TextureKey {
    public String imageName;

    @Override
    public String getId() {
        return imageName;
    }

    @Override
    public String getFileName() {
        return imageName;
    }

    @Override
    public String getKey() {
        return imageName + ".png";
    }

    @Override
    public String getUrl() {
        return getKey();
    }
}
