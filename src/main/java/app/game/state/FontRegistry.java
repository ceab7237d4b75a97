package app.game.state;

import c.g.b.Game;

import app.game.core.GameApp;
import d.b.a.v.o;
import d.b.a.v.p;

import java.util.HashMap;
import java.util.LinkedList;

public class FontRegistry implements d.b.a.v.g_2 {
    
    public static FontRegistry instance;
    public HashMap<String, LinkedList<String>> fontGroups = new HashMap<>();
    public HashMap<String, FontInfo> fontInfos = new HashMap<>();
    
    public FontRegistry() {
    	// The base file loads first. The localized file then adds to the same groups and replaces
    	// FontInfo entries that share a name.
    	this.loadFontData("fonts//fonts_data.json");
    	this.loadLocalizedFontData();
    }
    
    @Override
    public void a() {
        fontGroups.clear();
        fontInfos.clear();
        // After this, the maps are null, so any later call on this object throws
        // NullPointerException.
        fontGroups = null;
        fontInfos = null;
        instance = null;
    }
    
    public LinkedList<String> getFontNames(String group)
    {
    	if(fontGroups.containsKey(group))
    	{
    		// Returns the stored list itself; null when the group is unknown.
    		return fontGroups.get(group);
    	}
    	return null;
    }
    
    public void loadFontData(String data) 
    {
        d.b.a.o.a.i files = (d.b.a.o.a.i) Game.files;
        d.b.a.p.a dataFile = new d.b.a.o.a.h(files.c, data, d.b.a.c_2.a.Internal);
        
        try {
            o reader = new o();
            p root = reader.a(dataFile);
            
            for (p groupNode = root.f; groupNode != null; groupNode = groupNode.g) {
                
                // A group list is created once. A repeated group name, even from the localized
                // file, reuses it.
                if (!fontGroups.containsKey(groupNode.e)) 
                {
                	LinkedList<String> group = new LinkedList<String>();
                    fontGroups.put(groupNode.e, group);
                }

                LinkedList<String> currentGroup = fontGroups.get(groupNode.e);

                for (p fontNode = groupNode.f; fontNode != null; fontNode = fontNode.g) {
                    // A name found again is appended to the group again, while its FontInfo is
                    // replaced.
                    currentGroup.add(fontNode.e);
                    
                    FontInfo fontInfo = new FontInfo();
                    // Values are read by position: 0 name, 1 file, 2 size, 3 style, 4
                    // integerPositions.
                    fontInfo.file = fontNode.p(1).o();
                    fontInfo.size = fontNode.p(2).i();
                    fontInfo.name = fontNode.p(0).o();
                    fontInfo.style = fontNode.p(3).o();
                    fontInfo.integerPositions = fontNode.p(4).b();
                    
                    fontInfos.put(fontNode.e, fontInfo);
                }
            }
        } catch (Exception e) {
        	// Entries read before the failure remain registered.
        	Game.appInfo.h("FontsInitializer", "failed reading font data: " + dataFile.j(), e);
        }
    }
    
    public void loadLocalizedFontData() 
    {
        String language = GameApp.getResources().a();
        // Skipped for null, empty or "en" in any case; "de" loads "fonts//fonts_data_de.json".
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
