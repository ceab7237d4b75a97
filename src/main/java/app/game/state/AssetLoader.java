package app.game.state;

import com.badlogic.gdx.utils.GdxRuntimeException;

import app.util.Utils;
import d.b.a.m.f.p;
import d.b.a.m.f.q;
import d.b.a.q.q.r;
import d.b.a.q.q.t;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * Paths take the form folder/name.extension, using the first entry of each list.
 */
public class AssetLoader implements d.b.a.v.g_2 {
    public Map<String, r> loadedAtlases;
    public Map<String, d.b.a.q.k> loadedTextures;
    public d.b.a.m.d_2 manager;
    public StringBuilder pathBuilder;
    public d.b.a.v.a<String> textureFolders;
    public d.b.a.v.a<String> textureExtensions;
    public d.b.a.v.a<String> atlasFolders;
    public d.b.a.v.a<String> atlasExtensions;

    public AssetLoader() {
        // One resolver is shared by the manager and every loader registered below.
        d.b.a.m.f.r.a referenceResolver = new d.b.a.m.f.r.a();
        this.pathBuilder = new StringBuilder();
        this.textureFolders = new d.b.a.v.a<>(new String[]{"textures"});
        this.textureExtensions = new d.b.a.v.a<>(new String[]{"png"});
        // copies into throwaway arrays; the results are never used
        String[] soundFolders = {"sounds"};
        System.arraycopy(soundFolders, 0, (Object[]) Array.newInstance(soundFolders.getClass().getComponentType(), 1), 0, 1);
        String[] soundExtensions = {"mp3", "ogg"};
        System.arraycopy(soundExtensions, 0, (Object[]) Array.newInstance(soundExtensions.getClass().getComponentType(), 2), 0, 2);
        String[] musicFolders = {"music"};
        System.arraycopy(musicFolders, 0, (Object[]) Array.newInstance(musicFolders.getClass().getComponentType(), 1), 0, 1);
        String[] musicExtensions = {"ogg"};
        System.arraycopy(musicExtensions, 0, (Object[]) Array.newInstance(musicExtensions.getClass().getComponentType(), 1), 0, 1);
        this.atlasFolders = new d.b.a.v.a<>(new String[]{"atlases"});
        this.atlasExtensions = new d.b.a.v.a<>(new String[]{"atlas"});
        String[] i18nFolders = {"i18n"};
        System.arraycopy(i18nFolders, 0, (Object[]) Array.newInstance(i18nFolders.getClass().getComponentType(), 1), 0, 1);
        this.loadedAtlases = new HashMap();
        this.loadedTextures = new HashMap();
        this.manager = new d.b.a.m.d_2(referenceResolver);
        p imageLoader = new p(referenceResolver);
        // Texture paths ending in .jpg or .png are handled by imageLoader.
        this.manager.Z(d.b.a.q.k.class, new d.b.a.m.f.j(referenceResolver));
        this.manager.a0(d.b.a.q.k.class, ".jpg", imageLoader);
        this.manager.a0(d.b.a.q.k.class, ".png", imageLoader);
        this.manager.Z(t.class, new q(referenceResolver));
    }
    
    @Override
    public void a() {
        // The manager is handled first, then the atlases and textures held in the maps. Both maps
        // are emptied.
        this.manager.a();
        for (r atlas : this.loadedAtlases.values()) {
            atlas.a();
        }
        this.loadedAtlases.clear();
        for (d.b.a.q.k texture : this.loadedTextures.values()) {
            texture.a();
        }
        this.loadedTextures.clear();
    }

    public String getAtlasPath(String atlasPropName) {
        return buildPath(this.atlasFolders.get(0), atlasPropName, this.atlasExtensions.get(0));
    }

    public AssetLoader unloadAtlas(String atlasPropName) {
        String atlasPath = buildPath(this.atlasFolders.get(0), atlasPropName, this.atlasExtensions.get(0));
        if (atlasPath != null) {
            // Unloads only when V reports the atlas path for type t.
            if (this.manager.V(atlasPath, t.class)) {
                this.manager.b0(atlasPath);
            }
        }
        return this;
    }

    public String buildPath(String typeFolder, String name, String extension) {
        // The builder is reused for every path, so it is cleared before each build.
        this.pathBuilder.setLength(0);
        StringBuilder sb = this.pathBuilder;
        // buildPath("textures", "grass", "png") gives "textures/grass.png".
        Utils.appendFour(sb, typeFolder, "/", name, ".");
        sb.append(extension);
        return sb.toString();
    }

    public t getAtlas(String atlasPropName) {
        String path = getAtlasPath(atlasPropName);
        if (path == null) {
            return null;
        }
        return loadAtlas(path);
    }

    public t loadAtlas(String atlasPath) {
        try {
            // W and j run only when V reports the path absent; p then fetches the asset in both
            // cases.
            if (!this.manager.V(atlasPath, t.class)) {
                this.manager.W(atlasPath, t.class);
                this.manager.j();
            }
            return this.manager.p(atlasPath, t.class);
        } catch (Exception ex) {
            // Any failure is rethrown with the atlas path in the message.
            throw new GdxRuntimeException(Utils.concatStrings("failed to get atlas: ", atlasPath), ex);
        }
    }

    public d.b.a.q.k getTexture(String textureName) {
        String path = buildPath(this.textureFolders.get(0), textureName, this.textureExtensions.get(0));
        if (path == null) {
            return null;
        }
        // Same steps as loadAtlas, but exceptions pass through unwrapped.
        if (!this.manager.V(path, d.b.a.q.k.class)) {
            this.manager.W(path, d.b.a.q.k.class);
            this.manager.j();
        }
        return this.manager.p(path, d.b.a.q.k.class);
    }
}
