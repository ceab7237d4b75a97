/*
 * Reads font definitions from JSON in internal storage into two maps. One map holds group names
 * mapped to ordered lists of font keys; the other holds font keys mapped to their settings. The
 * constructor loads the base file and then, for a non-English language, a language-specific file
 * on top of it. In that second file, a key already present gets its FontInfo replaced and is
 * appended to its group list again.
 */
package app.game.state;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

import app.game.core.GameApp;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.LinkedList;

public class FontRegistry implements Disposable {
    
    public static FontRegistry instance;
    public HashMap<String, LinkedList<String>> fontGroups = new HashMap<>();
    public HashMap<String, FontInfo> fontInfos = new HashMap<>();
    
    public FontRegistry() {
    	// Base data must load before the localized file so that localized entries override it.
    	this.loadFontData("fonts//fonts_data.json");
    	this.loadLocalizedFontData();
    }
    
    @Override
    public void dispose() {
        // Both maps are nulled after clearing, so any later getFontNames or loadFontData call on
        // this object fails.
        fontGroups.clear();
        fontInfos.clear();
        fontGroups = null;
        fontInfos = null;
        instance = null;
    }
    
    /**
     * Returns the stored list itself, not a copy, or null for an unknown group.
     */
    public LinkedList<String> getFontNames(String group)
    {
    	if(fontGroups.containsKey(group))
    	{
    		return fontGroups.get(group);
    	}
    	return null;
    }
    
    public void loadFontData(String data) 
    {
        // The cast means this runs only on the Android backend.
        AndroidFiles files = (AndroidFiles) Gdx.files;
        FileHandle dataFile = files.getFileHandle(data, Files.FileType.Internal);
        
        try {
            JsonReader reader = new JsonReader();
            JsonValue root = reader.parse(dataFile);
            
            // The expected shape is {group: {fontKey: [name, file, size, style,
            // integerPositions]}}, and each font array is read by position.
            for (JsonValue groupNode = root.child; groupNode != null; groupNode = groupNode.next) {
                
                if (!fontGroups.containsKey(groupNode.name)) 
                {
                	LinkedList<String> group = new LinkedList<String>();
                    fontGroups.put(groupNode.name, group);
                }

                LinkedList<String> currentGroup = fontGroups.get(groupNode.name);

                // Each font's key is added to its group's list, so a group keeps file order.
                for (JsonValue fontNode = groupNode.child; fontNode != null; fontNode = fontNode.next) {
                    currentGroup.add(fontNode.name);
                    
                    FontInfo fontInfo = new FontInfo();
                    fontInfo.file = fontNode.get(1).asString();
                    fontInfo.size = fontNode.get(2).asFloat();
                    fontInfo.name = fontNode.get(0).asString();
                    fontInfo.style = fontNode.get(3).asString();
                    fontInfo.integerPositions = fontNode.get(4).asBoolean();
                    
                    fontInfos.put(fontNode.name, fontInfo);
                }
            }
        } catch (Exception e) {
        	Gdx.app.error("FontsInitializer", "failed reading font data: " + dataFile.path(), e);
        }
    }
    
    public void loadLocalizedFontData() 
    {
        String language = GameApp.getResources().a();
        // The check skips a null value, an empty one and "en" in any case. A value such as "de"
        // loads fonts//fonts_data_de.json.
        if (language != null && !language.isEmpty() && !language.equalsIgnoreCase("en")) 
        {
            this.loadFontData("fonts//fonts_data_" + language + ".json");
        }
    }
    public static class FontInfo
    {
    	public String name;
    	public String file;
    	public float size;
    	public String style;
    	public boolean integerPositions;
    }
}
