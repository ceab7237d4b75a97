package app.social;

/**
 * Identifies a profile picture. Two keys are equal when their classes have the same canonical name
 * and their getKey values match, and hashCode uses getKey too, so they agree. ProfilePicsManager
 * also uses getKey as the local cache file name and getUrl as the download address.
 */
public abstract class TextureKey {

    public String path;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Keys of different subclasses are never equal, even with the same key string.
        if (!obj.getClass().getCanonicalName().equals(getClass().getCanonicalName())) {
            return false;
        }
        final String other = ((TextureKey) obj).getKey();
        return getKey().equals(other);
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    abstract public String getId();

    /** The picture's cache file name; by default the key's id. */
    public String getFileName() {
        return getId();
    }

    /**
     * It must not return null, since equals, hashCode and the cache file name all use it directly.
     */
    abstract public String getKey();

    abstract public String getUrl();
}
