/*
 * Loads and caches textures and texture atlases from internal storage through a single libGDX
 * AssetManager. Each request builds a path as "<folder>/<name>.<extension>" from element 0 of the
 * folder and extension lists. It loads the asset synchronously the first time it is asked for, and
 * afterwards returns the copy the manager already holds. Texture getters and atlas getters share
 * the path builder. Those path builds must not overlap in time, so all calls belong on one thread.
 */
package app.game.state;

import com.badlogic.gdx.utils.GdxRuntimeException;

import app.util.Utils;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public class AssetLoader implements Disposable {
    public Map<String, TextureAtlas> loadedAtlases;
    public Map<String, Texture> loadedTextures;
    public AssetManager manager;
    /**
     * Scratch buffer reused by every buildPath call to avoid a new builder per lookup.
     */
    public StringBuilder pathBuilder;
    /**
     * Only element 0 of this and the three lists below is read when paths are built.
     */
    public com.badlogic.gdx.utils.Array<String> textureFolders;
    public com.badlogic.gdx.utils.Array<String> textureExtensions;
    public com.badlogic.gdx.utils.Array<String> atlasFolders;
    public com.badlogic.gdx.utils.Array<String> atlasExtensions;

    public AssetLoader() {
        InternalFileHandleResolver referenceResolver = new InternalFileHandleResolver();
        this.pathBuilder = new StringBuilder();
        this.textureFolders = new com.badlogic.gdx.utils.Array<>(new String[]{"textures"});
        this.textureExtensions = new com.badlogic.gdx.utils.Array<>(new String[]{"png"});
        // copies into throwaway arrays; the results are never used
        String[] soundFolders = {"sounds"};
        System.arraycopy(soundFolders, 0, (Object[]) Array.newInstance(soundFolders.getClass().getComponentType(), 1), 0, 1);
        String[] soundExtensions = {"mp3", "ogg"};
        System.arraycopy(soundExtensions, 0, (Object[]) Array.newInstance(soundExtensions.getClass().getComponentType(), 2), 0, 2);
        String[] musicFolders = {"music"};
        System.arraycopy(musicFolders, 0, (Object[]) Array.newInstance(musicFolders.getClass().getComponentType(), 1), 0, 1);
        String[] musicExtensions = {"ogg"};
        System.arraycopy(musicExtensions, 0, (Object[]) Array.newInstance(musicExtensions.getClass().getComponentType(), 1), 0, 1);
        this.atlasFolders = new com.badlogic.gdx.utils.Array<>(new String[]{"atlases"});
        this.atlasExtensions = new com.badlogic.gdx.utils.Array<>(new String[]{"atlas"});
        String[] i18nFolders = {"i18n"};
        System.arraycopy(i18nFolders, 0, (Object[]) Array.newInstance(i18nFolders.getClass().getComponentType(), 1), 0, 1);
        this.loadedAtlases = new HashMap();
        this.loadedTextures = new HashMap();
        // Every loader below and the manager resolve paths with the same internal-file resolver,
        // so paths are relative to the app's internal assets.
        this.manager = new AssetManager(referenceResolver);
        TextureLoader imageLoader = new TextureLoader(referenceResolver);
        this.manager.setLoader(Texture.class, new TextureLoader(referenceResolver));
        // AssetManager prefers a suffix-matched loader over the default one; .jpg and .png share
        // the imageLoader instance, and other texture files fall back to the unsuffixed loader.
        this.manager.setLoader(Texture.class, ".jpg", imageLoader);
        this.manager.setLoader(Texture.class, ".png", imageLoader);
        this.manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(referenceResolver));
    }
    
    @Override
    public void dispose() {
        // The manager is disposed first, releasing every asset it loaded; the two maps are then
        // emptied so their disposed entries cannot be returned again.
        this.manager.dispose();
        for (TextureAtlas atlas : this.loadedAtlases.values()) {
            atlas.dispose();
        }
        this.loadedAtlases.clear();
        for (Texture texture : this.loadedTextures.values()) {
            texture.dispose();
        }
        this.loadedTextures.clear();
    }

    public String getAtlasPath(String atlasPropName) {
        return buildPath(this.atlasFolders.get(0), atlasPropName, this.atlasExtensions.get(0));
    }

    /** Unloads the named atlas (unloadAtlas). */
    public AssetLoader unload(String atlasPropName) {
        return unloadAtlas(atlasPropName);
    }

    /**
     * Uses the same folder and extension as getAtlasPath. Returns this so calls can be chained.
     */
    public AssetLoader unloadAtlas(String atlasPropName) {
        String atlasPath = buildPath(this.atlasFolders.get(0), atlasPropName, this.atlasExtensions.get(0));
        if (atlasPath != null) {
            // The isLoaded check keeps unload from being called on a path the manager does not
            // hold. The loaders here call load only for paths not yet loaded, so one unload
            // releases the atlas.
            if (this.manager.isLoaded(atlasPath, TextureAtlas.class)) {
                this.manager.unload(atlasPath);
            }
        }
        return this;
    }

    public String buildPath(String typeFolder, String name, String extension) {
        // Resetting the length clears the previous path. toString then returns a new String, so a
        // path handed out earlier does not change when the builder is reused.
        this.pathBuilder.setLength(0);
        StringBuilder sb = this.pathBuilder;
        // If appendFour appends its four strings in order, getTexture("coin") produces
        // "textures/coin.png".
        Utils.appendFour(sb, typeFolder, "/", name, ".");
        sb.append(extension);
        return sb.toString();
    }

    public TextureAtlas getAtlas(String atlasPropName) {
        String path = getAtlasPath(atlasPropName);
        if (path == null) {
            return null;
        }
        return loadAtlas(path);
    }

    /**
     * Takes a full path, not a bare name; getAtlas converts a name first.
     */
    public TextureAtlas loadAtlas(String atlasPath) {
        try {
            if (!this.manager.isLoaded(atlasPath, TextureAtlas.class)) {
                this.manager.load(atlasPath, TextureAtlas.class);
                // finishLoading blocks until the whole queue is loaded, so the atlas is ready for
                // the get below. The first call for a path can therefore stall the calling thread.
                this.manager.finishLoading();
            }
            return this.manager.get(atlasPath, TextureAtlas.class);
        } catch (Exception ex) {
            throw new GdxRuntimeException(Utils.concatStrings("failed to get atlas: ", atlasPath), ex);
        }
    }

    /** The name the tutorial trail reads its textures under (getTexture). */
    public Texture get(String textureName) {
        return getTexture(textureName);
    }

    public Texture getTexture(String textureName) {
        String path = buildPath(this.textureFolders.get(0), textureName, this.textureExtensions.get(0));
        if (path == null) {
            return null;
        }
        // Follows the same load-once-then-reuse path as loadAtlas, but errors here are not wrapped
        // and reach the caller as thrown.
        if (!this.manager.isLoaded(path, Texture.class)) {
            this.manager.load(path, Texture.class);
            this.manager.finishLoading();
        }
        return this.manager.get(path, Texture.class);
    }
}
