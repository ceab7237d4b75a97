/*
 * Static helpers for the game's graphics resources. They hold name lists for particle textures,
 * backgrounds and atlases, look up scale and config values through the resource loader's current
 * source, and load or dispose font groups in the app's font cache. loadCommonAssets forces linear
 * filtering on the listed textures, fetches the group and popup atlases, then loads the common
 * font group. getResolutionSuffix picks an asset-size suffix from the smaller of the screen scale
 * and the atlas scale.
 */
package app.game.core;

import app.config.ScreenMetrics;
import screen.loading.ResourceLoader;
import app.game.state.FontRegistry;
import app.game.state.GameSession;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.InputStream;

public class AtlasLoader 
{
	/**
	 * particleNames copies these three strings when the class is initialised, so later changes to
	 * this array do not reach it.
	 */
	public static String characterNames[] = { "characters/character1", "characters/character2", "characters/character3" };
	public static final String[] particleNames = { "glowing_circle", "trail", "spark3", "star_particle", "target", characterNames[0], characterNames[1], characterNames[2],
		"confetti", "ceiling_flame1", "ceiling_flame2" };
	public static final String[] backgroundNames = {"main_bg.jpg"};
	public static final String[] bookNames = {"in_game_books", "in_game_effects", "in_game_matches"};
	public static final String[] emptyNames = {};
	public static final String[] groupNames = { "particles", "common", "fonts", "border" };
	public static final String[] atlasNames = { "in_game_atlas", "hammer_anim_atlas", "powerup_anim_atlas", "victory_atlas", "density_in_game_ui_atlas" };
	public static final String[] bonusAtlasNames = { "bonuses_atlas", "meta_atlas" };
	public static final String[] popupAtlasNames = { "popups_atlas", "popups_cont_atlas", "shop_atlas", "tutorial_atlas", "loading_atlas", "avatars_atlas"};

	/**
	 * Float division, so a scale of 2 gives 0.5 and a scale of 0 gives Infinity.
	 */
	public static float getScaleInverse() {
		return 1 / getScale();
	}

	public static float getScale() {
		return ResourceLoader.getSource().getScale();
	}
	
	/** A value of the resource config (insets and sizes), as getLocalizedString. */
	public static String getProperty(String name) {
		return getLocalizedString(name);
	}

	public static String getLocalizedString(String name) {
		return ResourceLoader.getSource().getConfig(name);
	}
	
	public static void loadFontGroup(String groupName) {
		java.util.List<String> fontsToLoad = App.instance.regionCache.getFontNames(groupName);
		// A font already in the cache is skipped, so loading a group twice creates each font only
		// once.
		for (String i : fontsToLoad) {
			if (App.instance.fontCache.cache.containsKey(i))
				continue;
			
			BitmapFont font = null;
			FontRegistry fontCache = App.instance.regionCache;
			// A name with no FontInfo leaves font null, and that null is still put in the cache,
			// so later loads skip the name.
			if (fontCache.fontInfos.containsKey(i)) 
			{
				FontRegistry.FontInfo fontInfo = fontCache.fontInfos.get(i);
				// Without integerPositions the data comes from the internal file
				// fonts/<style>.fnt. With it, the data comes from a stream the resource loader
				// opens for the font name, and the region comes from the named atlas.
				if (!fontInfo.integerPositions) 
				{
					Files FONT_LOADER = Gdx.files;
					
					String tempString = "fonts/" + fontInfo.style + ".fnt";
					FileHandle res = ((AndroidFiles) FONT_LOADER).internal(tempString);
					TextureRegion region = App.findRegion(fontInfo.name, fontInfo.file);
					font = new BitmapFont(res, region);
					// Grow both scale axes by the configured size offset
					if (fontInfo.size != 0) {
						BitmapFont.BitmapFontData data = font.getData();
						// For example, a size of 0.5 on a font at scale 1 gives scale 1.5 on both
						// axes.
						data.setScale(data.scaleX + fontInfo.size, data.scaleY + fontInfo.size);
					}
				}
				else {
					TextureAtlas.AtlasRegion region = App.getAtlasByName(fontInfo.name).findRegion(fontInfo.file);
					InputStream fontFile = ResourceLoader.open(i);
					font = new StreamBitmapFont(fontFile, region, false, false);
					if (fontInfo.size != 0) {
						BitmapFont.BitmapFontData data = font.getData();
						data.setScale(data.scaleX + fontInfo.size, data.scaleY + fontInfo.size);
					}
				}
			}
			App.instance.fontCache.cache.put(i, font);
		}
	}
	
	/**
	 * Only fonts that are present and not null are disposed and removed; null placeholders stay in
	 * the cache.
	 */
	public static void disposeGroup(String groupName) {
		for (String i : App.instance.regionCache.getFontNames(groupName)) {
			BitmapFont resource = App.instance.fontCache.cache.get(i);
			if (resource != null) {
				resource.dispose();
				App.instance.fontCache.cache.remove(i);
			}
		}
	}
	
	public static void loadCommonAssets() {
		Texture.TextureFilter filter = Texture.TextureFilter.Linear;
		for (String particleName : particleNames) {
			GLTexture tex = App.getTexture(particleName);
			// setFilter runs only when the current min filter differs from Linear.
			if (tex.getMinFilter() != filter)
				tex.setFilter(filter, filter);
		}
		for (String bgName : backgroundNames) {
			GLTexture texture = App.loadTexture(bgName);
			if (texture.getMinFilter() != filter) {
				texture.setFilter(filter, filter);
			}
		}
		for (String atlas : groupNames) {
			// The return values are discarded; each call only fetches the atlas before gameplay.
			App.getAtlas(atlas);
		}
		for (String track : popupAtlasNames) {
			App.getAtlasByName(track);
		}
		loadFontGroup("common");
	}

	/**
	 * Takes the smaller of the screen scale and the atlas scale, using 1 when inGameAtlas is null.
	 * For example, 2.0 gives _x20, 1.8 gives _x15 and 1.2 gives _x10.
	 */
	public static String getResolutionSuffix()
	{
		// For example, a screen scale of 2.5 with an atlas scale of 1.6 gives 1.6 and so _x15.
		float scale = Math.min(ScreenMetrics.getScale(), (GameSession.inGameAtlas != null) ? getScale() : 1f);
		if (scale >= 2)
			return "_x20";
		if (scale >= 1.5f)
			return "_x15";
		return "_x10";
	}

	public static String getSuffixedName(String prefix) {
		// For example, the prefix bg at a scale of 2 gives bg_x20.
		return new StringBuilder(prefix).append(getResolutionSuffix()).toString();
	}
}
