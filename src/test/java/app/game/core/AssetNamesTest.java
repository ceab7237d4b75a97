/*
 * Scans every Java source under src/main/java with regular expressions for string literals given
 * to bundle readers, keyed constructors, notification popups and atlas lookups, and checks each
 * against the properties bundles and atlas files under src/main/assets. Bundles are stored under
 * the first letter of their file name and atlases under their file name without .atlas, so one map
 * answers both kinds of lookup. Each unmatched name is collected with its source file, and the
 * single assertion compares the sorted list with an empty one, so a failure prints all of them at
 * once.
 */
package app.game.core;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every bundle key and atlas region the code names literally ships in the assets, so a
 * missing name fails here instead of as a MissingResourceException or a null region mid-game.
 */
public class AssetNamesTest {
    static final Path ASSETS = Paths.get("src/main/assets");
    /** App's bundle readers and the bundles each reads (texts, fonts, misc). */
    static final Map<String, String> READS = Map.of("localize", "f", "getLocalizedFont", "f", "getBundleString", "t",
            "formatLocalized", "t", "getMessage", "m", "createLocalizedLabel", "tf", "createLocalizedBox", "tf",
            "createLocalizedPlainLabel", "tf");
    /**
     * Matches a reader name followed directly by a string literal: group 1 is the reader, group 2
     * the key; a first argument that is not a literal is not matched.
     */
    static final Pattern KEY = Pattern.compile("\\b(" + String.join("|", READS.keySet()) + ")\\(\\s*\"([^\"]*)\"");
    /** Constructors that hand their first argument to those readers as a key (a subclass's super(...) too). */
    static final Map<String, String> KEYED = Map.of("SocialButtonRow", "tf", "ContainerPopup", "t", "BoostCheckButton", "tf");
    /**
     * Group 1 is set for new X("key"); for super("key") it is null, and the reader is then taken
     * from the file's extends clause.
     */
    static final Pattern KEYED_CALL = Pattern.compile("(?:new (" + String.join("|", KEYED.keySet()) + ")|\\bsuper)\\(\\s*\"(\\w+)\"");
    static final Pattern EXTENDS = Pattern.compile("extends (" + String.join("|", KEYED.keySet()) + ")\\b");
    /** NotificationPopup("x") reads x_popup_title and x_popup_text, and shows region x of popups_atlas. */
    static final Pattern NOTIFICATION = Pattern.compile("new NotificationPopup\\(\\s*\"(\\w+)\"");
    /**
     * Two forms: any two adjacent literals ("atlas", "region") in groups 1 and 2, or a getAtlas or
     * getAtlasByName call chained to findRegion(s), createPatch or createSprite, in groups 3 and
     * 4.
     */
    static final Pattern REGION = Pattern.compile("\"(\\w+)\"\\s*,\\s*\"([\\w-]+)\"|getAtlas(?:ByName)?\\(\\s*\"(\\w+)\"\\s*\\)"
            + "\\s*\\.\\s*(?:findRegions?|createPatch|createSprite)\\(\\s*\"([\\w-]+)\"");

    @Test
    public void everyLiteralBundleKeyAndAtlasRegionShips() throws IOException {
        // Maps a bundle letter or an atlas name to the names it holds.
        Map<String, Set<String>> have = new HashMap<>();
        for (String b : new String[] {"texts", "fonts", "misc"}) {
            Properties p = new Properties();
            try (Reader r = Files.newBufferedReader(ASSETS.resolve("i18n/" + b + ".properties"))) { p.load(r); }
            // Example: texts.properties is stored under t, fonts under f and misc under m, the
            // letters READS and KEYED use.
            have.put(b.substring(0, 1), p.stringPropertyNames());
        }
        // Atlases come from files ending in _atlas directly in the assets folder and from .atlas
        // files in assets/atlases; both are keyed by name without .atlas.
        try (Stream<Path> atlases = Stream.concat(Files.list(ASSETS).filter(f -> f.toString().endsWith("_atlas")),
                Files.list(ASSETS.resolve("atlases")).filter(f -> f.toString().endsWith(".atlas")))) {
            // Region names are taken as the unindented lines with no colon that do not end in
            // .png; indented lines and key: value lines are skipped.
            for (Path a : atlases.collect(Collectors.toList()))
                have.put(a.getFileName().toString().replace(".atlas", ""), Files.readAllLines(a).stream()
                        .filter(l -> !l.isEmpty() && !l.startsWith(" ") && !l.contains(":") && !l.endsWith(".png")).collect(Collectors.toSet()));
        }
        List<String> missing = new ArrayList<>();
        try (Stream<Path> src = Files.walk(Paths.get("src/main/java"))) {
            for (Path f : src.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                String s = Files.readString(f);
                // A reader mapped to several bundles, such as tf, needs the key in each of them,
                // and each missing one is listed separately.
                for (Matcher m = KEY.matcher(s); m.find(); )
                    for (char b : READS.get(m.group(1)).toCharArray())
                        if (!have.get("" + b).contains(m.group(2))) missing.add(b + ":" + m.group(2) + " " + f.getFileName());
                Matcher parent = EXTENDS.matcher(s);
                // Only the first extends clause naming a keyed class counts; without one,
                // superclass stays null and the file's super calls are skipped.
                String superclass = parent.find() ? parent.group(1) : null;
                for (Matcher m = KEYED_CALL.matcher(s); m.find(); ) {
                    String reader = m.group(1) != null ? m.group(1) : superclass;
                    if (reader != null) for (char b : KEYED.get(reader).toCharArray())
                        if (!have.get("" + b).contains(m.group(2))) missing.add(b + ":" + m.group(2) + " " + f.getFileName());
                }
                // A notification name needs its title and text in texts, its text also in fonts,
                // and a region of the same name in popups_atlas.
                for (Matcher m = NOTIFICATION.matcher(s); m.find(); )
                    for (String key : new String[] {"t:" + m.group(1) + "_popup_title", "t:" + m.group(1) + "_popup_text", "f:" + m.group(1) + "_popup_text", "popups_atlas:" + m.group(1)})
                        if (!have.get(key.split(":")[0]).contains(key.split(":")[1])) missing.add(key + " " + f.getFileName());
                for (Matcher m = REGION.matcher(s); m.find(); ) {
                    String atlas = m.group(1) != null ? m.group(1) : m.group(3), region = m.group(1) != null ? m.group(2) : m.group(4);
                    // A pair is checked only when its first literal is a known atlas and its
                    // second is not itself an atlas name; regions ending in _ are skipped.
                    if (have.containsKey(atlas) && !have.containsKey(region) && !have.get(atlas).contains(region) && !region.endsWith("_"))
                        missing.add(atlas + ":" + region + " " + f.getFileName());
                }
            }
        }
        // The TreeSet sorts the list and drops repeats, so each missing name appears once, in
        // order, in the failure message.
        assertEquals(new ArrayList<>(), new ArrayList<>(new TreeSet<>(missing)));
    }
}
