/*
 * Static helpers for the match-three board and its shop. Table lookups turn numeric board codes
 * and booster id strings into asset names, layout offsets and package ids. Lazily created shared
 * state sits in public static fields: screen insets, the purchase service, and a catalog of priced
 * packages read once from preferences. The three button fields stay null until init() runs. Other
 * helpers wire scene2d listeners onto actors, check a purchase's RSA signature against a public
 * key, and do small number, byte, time and URL formatting.
 */
package app.board2;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.ui.meta.ChestButton;
import app.ui.meta.CrownButton;
import app.ui.meta.LockedChestButton;
import d.e.a.a.shop.PurchaseRecord;
import app.game.core.App;
import app.ui.util.Pair;
import app.effects3.RunnableChangeListener;
import app.effects3.RunnableDragListener;
import app.effects3.RunnableTapListener;
import app.ui.panel.GamePanels;
import app.ui.listeners.CloseAction;
import app.ui.listeners.DefaultButtonListener;
import app.ui.listeners.TaggedClickListener;
import app.config.IdentityInterpolation;
import app.config.InterpolationHolder;
import app.config.NullScreenInsets;
import app.config.ScreenInsets;
import app.config.ScreenMetrics;
import app.billing.api.DefaultPurchaseService;
import app.billing.api.PurchaseListener;
import app.billing.api.PurchaseService;
import com.badlogic.gdx.Gdx;

import okhttp3.HttpUrl;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

public class GameHelper {
    public static TextureRegion assetLoader;
    public static ChestButton bonusManager;
    /**
     * Stays null until initBoosterInfos() or getBoosterInfo() fills it; after that it holds the
     * fifteen package records keyed by their id strings.
     */
    public static Map<String, PurchaseRecord> boosterInfos;
    public static GamePanels levelProvider;
    public static LockedChestButton lifeManager;
    public static CrownButton moveManager;
    /**
     * Read through getMetrics(), which puts a NullScreenInsets here if nothing has been assigned,
     * so callers of that getter never see null.
     */
    public static ScreenInsets metrics;
    public static TextureRegion textureLoader;
    /**
     * Set by init() so that a second call keeps the buttons made by the first instead of replacing
     * them.
     */
    public static boolean initialized;
    /**
     * Created on first use by getEventTracker(); trackEvent and flushEvents both go through that
     * getter.
     */
    public static PurchaseService eventTracker;

    /**
     * Codes 1, 2 and 3 map to themselves; any other value, including 0 and negatives, gives -1.
     */
    public static int getModeIndex(int mode) {
        switch (mode) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Codes 1 to 3 share the "cell" asset and 16 has its own; every other code returns null, so
     * callers must handle a missing name.
     */
    public static String getCellType(int value) {
        switch (value) {
            case 1:
            case 2:
            case 3:
                return "cell";
            case 16:
                return "under_object_collect";
            default:
                return null;
        }
    }

    /**
     * Codes 8 through 14 all map to the same colored-box name, and codes 18 to 23, 0 and anything
     * above 24 return null.
     */
    public static String getPropName(int value) {
        switch (value) {
            case 1:
                return "prop_chain";
            case 2:
                return "prop_ice";
            case 3:
                return "prop_box";
            case 4:
                return "prop_box2";
            case 5:
                return "prop_box3";
            case 6:
                return "prop_chest";
            case 7:
                return "prop_metal_bars";
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return "prop_colored_box";
            case 15:
                return "collect_colored_box";
            case 16:
                return "goal_collected";
            case 17:
                return "colorful_book";
            case 24:
                return "barrel_collect";
            default:
                return null;
        }
    }

    /**
     * Only the nine listed codes have an effect name; any other code, such as 0 or 5, returns
     * null.
     */
    public static String getEffectName(int value) {
        switch (value) {
            case 4:
                return "hyper";
            case 10:
                return "affected";
            case 14:
                return "object1";
            case 15:
                return "object2";
            case 16:
                return "shield";
            case 17:
                return "affected_all_colors";
            case 19:
                return "affected_x2_v2";
            case 20:
                return "shell_open";
            case 21:
                return "coral_collect";
            default:
                return null;
        }
    }

    /**
     * Replaces every listener on the actor with a fixed set and returns the same actor so the call
     * can be chained. The runnable runs through a tap listener here, while the other setup
     * variants use change or drag listeners.
     */
    public static Actor setupListenersSimple(Actor actor, Runnable runnable) {
        // In libGDX, 1 is Align.center, so the actor scales and rotates about its middle.
        actor.setOrigin(1);
        // Clearing first means calling this again on the same actor does not stack a second copy
        // of each listener.
        actor.clearListeners();
        actor.addListener(new DefaultButtonListener());
        actor.addListener(new CloseAction());
        actor.addListener(new RunnableTapListener(runnable));
        return actor;
    }

    /**
     * Same wiring as setupListenersSimple, but a click listener tagged with cellType goes before a
     * change listener that runs the runnable. scene2d notifies listeners in the order they were
     * added.
     */
    public static Actor setupListeners(Actor actor, String cellType, Runnable runnable) {
        actor.setOrigin(1);
        actor.clearListeners();
        actor.addListener(new DefaultButtonListener());
        actor.addListener(new CloseAction());
        actor.addListener(new TaggedClickListener(cellType));
        actor.addListener(new RunnableChangeListener(runnable));
        return actor;
    }

    /**
     * Like setupListeners, except the click listener takes two tags (effectName, then cellType)
     * and the runnable hangs off a drag listener.
     */
    public static Actor setupListenersPair(Actor actor, String effectName, String cellType, Runnable runnable) {
        actor.setOrigin(1);
        actor.clearListeners();
        actor.addListener(new DefaultButtonListener());
        actor.addListener(new CloseAction());
        actor.addListener(new TaggedClickListener(effectName, cellType));
        actor.addListener(new RunnableDragListener(runnable));
        return actor;
    }

    /**
     * Clears the actor's listeners and adds only a CloseAction built with argument 18. Unlike the
     * other setup methods, it leaves the origin as it was.
     */
    public static Actor setupDefaultListeners(Actor actor) {
        actor.clearListeners();
        actor.addListener(new CloseAction(18));
        return actor;
    }

    /**
     * Fisher–Yates shuffle in place. Each pass swaps the last unshuffled slot with a random slot
     * at or before it. For {1,2,3}: with i=3 and nextInt giving 0, the array becomes {3,2,1}; with
     * i=2 and nextInt giving 1, it stays {3,2,1}. Empty and one-element arrays are left unchanged.
     */
    public static void shuffleArray(int[] ar, Random rnd) {
        // Stops at i>1 because a single remaining slot can only swap with itself.
        for (int i = ar.length; i > 1; i--) {
            int index = rnd.nextInt(i);
            int a = ar[i - 1];
            ar[i - 1] = ar[index];
            ar[index] = a;
        }
    }

    /**
     * Idempotent. Only the first call creates the three buttons, so any code that reads
     * bonusManager, lifeManager or moveManager must run after it.
     */
    public static void init() {
        if (!initialized) {
            bonusManager = new ChestButton();
            lifeManager = new LockedChestButton();
            moveManager = new CrownButton();
            initialized = true;
        }
    }

    /**
     * Multiplying by 1.0f returns the input unchanged, so scaleValue passes values through as they
     * are.
     */
    public static float normalizeScale(float value) {
        return value * 1.0f;
    }

    /**
     * normalizeScale under the name the VIP popups call for their button text offsets.
     */
    public static float scaleValue(float value) {
        return normalizeScale(value);
    }

    /**
     * Dividing by 1.0f also leaves the value unchanged.
     */
    public static float normalizeValue(float value) {
        return value / 1.0f;
    }

    /**
     * Returns velocity·t²/2 + start·t, so the second argument acts as the t² coefficient and the
     * first as the linear rate. For start 2, velocity 4, time 3: 4·0.5·9 + 2·3 = 18 + 6 = 24.
     */
    public static float computeDisplacement(float start, float velocity, float time) {
        return (velocity * 0.5f * time * time) + (start * time);
    }

    /**
     * computeDisplacement under the name the board's gravity step calls.
     */
    public static float displacement(float start, float velocity, float time) {
        return computeDisplacement(start, velocity, time);
    }

    /**
     * computeDisplacement under the name Confetti's particle step calls.
     */
    public static float getDisplacement(float start, float velocity, float time) {
        return computeDisplacement(start, velocity, time);
    }

    /**
     * Maps each of the ten booster ids, including the lives and moves ids, to its asset name.
     * Unknown ids give null, and a null argument throws NullPointerException because Java's string
     * switch calls hashCode on it.
     */
    public static String getBoosterAssetName(String name) {
        switch (name) {
            case "HAMMER_ID":
                return "hammer";
            case "LIVES_5_ID":
                return "five_lives";
            case "LIVES_INF_ID":
                return "inf_lives";
            case "ARROW_ID":
                return "arrow";
            case "ROCKET_ID":
                return "rocket";
            case "MOVES_5_ID":
                return "5_moves";
            case "HYPER_ID":
                return "diamond";
            case "LIGHTENING_ID":
                return "lightening";
            case "SHUFFLE_ID":
                return "shuffle";
            case "DYNAMITE_ID":
                return "dynamite";
            default:
                return null;
        }
    }

    /**
     * Covers only the seven board boosters; LIVES_5_ID, LIVES_INF_ID and MOVES_5_ID return null
     * here even though getBoosterAssetName knows them.
     */
    public static String getBoosterFullName(String name) {
        switch (name) {
            case "HAMMER_ID":
                return "hammer_full";
            case "ARROW_ID":
                return "arrow_full";
            case "ROCKET_ID":
                return "rocket_full";
            case "HYPER_ID":
                return "diamond_full";
            case "LIGHTENING_ID":
                return "lightening_full";
            case "SHUFFLE_ID":
                return "shuffle_full";
            case "DYNAMITE_ID":
                return "dynamite_full";
            default:
                return null;
        }
    }

    /**
     * Lazy getter. If no insets were assigned, it installs a NullScreenInsets and keeps it, so all
     * later calls return that same object.
     */
    public static ScreenInsets getMetrics() {
        if (metrics == null) {
            metrics = new NullScreenInsets();
        }
        return metrics;
    }

    /** The package offer's name for getBoosterInfo: the package with this id. */
    public static PurchaseRecord findPackage(String packageId) {
        return getBoosterInfo(packageId);
    }

    /** The package offer's name for getBoosterLimit: the item id a reward name stands for, or 0. */
    public static int itemIdOf(String rewardName) {
        // For LIGHTENING_ID the result comes from getBoosterLimit's random pick, so two calls with
        // the same name can return 2 and 3.
        return getBoosterLimit(rewardName);
    }

    /**
     * Fixed counts for HYPER_ID (4) and DYNAMITE_ID (9). LIGHTENING_ID draws a new value on every
     * call.
     */
    public static int getBoosterLimit(String boosterId) {
        switch (boosterId) {
            case "HYPER_ID":
                return 4;
            case "LIGHTENING_ID":
                // LIGHTENING_ID gives 2 only when MathUtils.random(1) returns 1; any other result gives 3.
                // Unlisted ids get 0.
                return MathUtils.random(1) != 1 ? 3 : 2;
            case "DYNAMITE_ID":
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Despite the method name, this hands the id and listener straight to the shared service's
     * launchPurchase.
     */
    public static void trackEvent(String event, PurchaseListener listener) {
        getEventTracker().launchPurchase(event, listener);
    }

    /**
     * Calls disconnect on the shared service but keeps the field, so later calls through
     * getEventTracker get the same instance back.
     */
    public static void flushEvents() {
        getEventTracker().disconnect();
    }

    /**
     * Creates a DefaultPurchaseService on first call and returns that one instance after that.
     */
    public static PurchaseService getEventTracker() {
        if (eventTracker == null) {
            eventTracker = new DefaultPurchaseService();
        }
        return eventTracker;
    }

    /**
     * Runs the insets scale through the shared interpolation, installing the identity curve if
     * none is set, then divides by the global ScreenMetrics scale. With identity, an insets scale
     * of 2 and a ScreenMetrics scale of 4 give 0.5; a global scale of 0 gives an infinite or NaN
     * float.
     */
    public static float getDisplayScale() {
        float currentScale = getMetrics().getScale();
        if (InterpolationHolder.interpolation == null) {
            InterpolationHolder.interpolation = IdentityInterpolation.IDENTITY;
        }
        return InterpolationHolder.interpolation.apply(currentScale) / ScreenMetrics.getScale();
    }

    /**
     * Bottom inset plus the display scale, unless the App instance's ignoreExtraInset flag drops
     * the second term. For example, a bottom inset of 30 and a display scale of 0.5 give 30.5, or
     * 30 with the flag set.
     */
    public static float getTotalValue() {
        return getBaseValue() + (App.getInstance().ignoreExtraInset ? 0.0f : getDisplayScale());
    }

    /**
     * Reads the top inset from the same lazily created metrics that getBaseValue reads the bottom
     * inset from.
     */
    public static float getSecondaryValue() {
        return getMetrics().getTopInset();
    }

    /**
     * Per-booster layout number; unlisted ids, including ARROW_ID, ROCKET_ID and HYPER_ID, get 0.
     */
    public static float getBoosterMargin(String boosterName) {
        switch (boosterName) {
            case "HAMMER_ID":
                return 15.0f;
            case "SHUFFLE_ID":
                return 20.0f;
            case "LIGHTENING_ID":
            case "DYNAMITE_ID":
                return -15.0f;
            default:
                return 0.0f;
        }
    }

    public static float getBaseValue() {
        return getMetrics().getBottomInset();
    }

    /**
     * Another per-booster layout table. All seven board boosters have a value, and any other id
     * gives 0.
     */
    public static float getBoosterPadding(String boosterName) {
        switch (boosterName) {
            case "HAMMER_ID":
                return -5.0f;
            case "ARROW_ID":
                return 10.0f;
            case "ROCKET_ID":
                return 12.0f;
            case "HYPER_ID":
                return 5.0f;
            case "LIGHTENING_ID":
                return -10.0f;
            case "SHUFFLE_ID":
            case "DYNAMITE_ID":
                return -20.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Per-booster offset. LIGHTENING_ID and DYNAMITE_ID share -10, and unlisted ids get 0.
     */
    public static float getBoosterOffset(String boosterName) {
        switch (boosterName) {
            case "HAMMER_ID":
                return 25.0f;
            case "ROCKET_ID":
                return -15.0f;
            case "SHUFFLE_ID":
                return 45.0f;
            case "LIGHTENING_ID":
            case "DYNAMITE_ID":
                return -10.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Only three boosters have a nonzero weight; every other id returns 0.
     */
    public static float getBoosterWeight(String boosterName) {
        switch (boosterName) {
            case "HYPER_ID":
                return 15.0f;
            case "LIGHTENING_ID":
                return 20.0f;
            case "SHUFFLE_ID":
                return 10.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Returns the catalog key under which initBoosterInfos stores the matching single-booster
     * package, so the result can go straight to getBoosterInfo. Ids other than the seven board
     * boosters give null.
     */
    public static String getBoosterPackage(String boosterName) {
        switch (boosterName) {
            case "HAMMER_ID":
                return "package.hammer";
            case "ARROW_ID":
                return "package.arrow";
            case "ROCKET_ID":
                return "package.rocket";
            case "HYPER_ID":
                return "package.hyper";
            case "LIGHTENING_ID":
                return "package.lightening";
            case "SHUFFLE_ID":
                return "package.shuffle";
            case "DYNAMITE_ID":
                return "package.dynamite";
            default:
                return null;
        }
    }

    // Checks the RSA signature of the signed purchase data against a Base64-encoded public key.
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty is true for null as well as "", so any missing argument returns false
        // before any key work starts.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key;
        try {
            // Base64 flag 0 is Android's DEFAULT decoding. The decoded bytes must form an X.509
            // SubjectPublicKeyInfo for an RSA key.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, 0)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException ex) {
            String message = "Invalid key specification: " + ex;
            Log.w("IABUtil/Security", message);
            // A bad key spec comes back as a checked IOException rather than false, so callers
            // must tell a bad key apart from a bad signature.
            throw new IOException(message);
        }
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 counts as a failed check, not an error.
            signatureBytes = Base64.decode(signature, 0);
        } catch (IllegalArgumentException e) {
            Log.w("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            // The signature must be an RSA signature over a SHA-1 digest of signedData's bytes in
            // the platform's default charset. Any mismatch logs a warning and returns false.
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            if (sig.verify(signatureBytes)) {
                return true;
            }
            Log.w("IABUtil/Security", "Signature verification failed.");
            return false;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.w("IABUtil/Security", "Invalid key specification.");
            return false;
        } catch (SignatureException e) {
            Log.w("IABUtil/Security", "Signature exception.");
            return false;
        }
    }

    /**
     * Case-sensitive: only exactly "GET" and "HEAD" count as non-mutating, so "get" returns true,
     * and a null method throws NullPointerException.
     */
    public static boolean isMutatingMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Little-endian: bytes[0] is the low byte and bytes[1] the high byte. For {0x34, 0x12} the
     * result is 0x1234 = 4660. The array needs at least two elements.
     */
    public static short bytesToShort(byte[] bytes) {
        // Masking bytes[0] stops its sign bit from spreading, while bytes[1] keeps its sign. So
        // {0xFF, 0xFF} gives -256 + 255 = -1.
        return (short) ((bytes[1] << 8) + (bytes[0] & 255));
    }

    /**
     * Big-endian over the first four bytes. {0, 0, 1, 2} gives 256 + 2 = 258. Only b[0] is left
     * unmasked, since its sign lands in bit 31 anyway; fewer than four elements throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int bytesToInt(byte[] b) {
        return ((b[0] << 24) | ((b[1] & 255) << 16) | ((b[2] & 255) << 8)) | (b[3] & 255);
    }

    /**
     * Builds the catalog on first use, then looks the id up. Ids that are not among the fifteen
     * keys return null.
     */
    public static PurchaseRecord getBoosterInfo(String boosterName) {
        initBoosterInfos();
        return boosterInfos.get(boosterName);
    }

    /**
     * Runs its body only while boosterInfos is null, so prices are read from preferences once.
     * Later changes to stored prices are not seen unless the field is reset to null.
     */
    public static void initBoosterInfos() {
        if (boosterInfos == null) {
            boosterInfos = new HashMap();
            // The cast to AndroidPreferences needs the Android backend; on any other libGDX
            // backend it throws ClassCastException.
            Preferences preferences = Gdx.app.getPreferences("coins.package.prefs");
            AndroidPreferences androidPreferences = (AndroidPreferences) preferences;
            PurchaseRecord item = new PurchaseRecord();
            item.id = "package.rocket";
            item.titleKey = "wooden_popup_rocket_title";
            item.descriptionKey = "wooden_popup_rocket_desc";
            // Each price uses the package id as its preference key, and the second argument is the
            // default when no value is stored. With nothing stored, package.rocket costs 400.
            item.price = androidPreferences.getInteger("package.rocket", 400);
            item.contents = new LinkedList();
            item.contents.add(new Pair<>("ROCKET_ID", 3));
            PurchaseRecord item2 = new PurchaseRecord();
            item2.id = "package.arrow";
            item2.titleKey = "wooden_popup_arrow_title";
            item2.descriptionKey = "wooden_popup_arrow_desc";
            item2.price = androidPreferences.getInteger("package.arrow", 400);
            item2.contents = new LinkedList();
            item2.contents.add(new Pair<>("ARROW_ID", 3));
            PurchaseRecord item3 = new PurchaseRecord();
            item3.id = "package.hammer";
            item3.titleKey = "wooden_popup_hammer_title";
            item3.descriptionKey = "wooden_popup_hammer_desc";
            item3.price = androidPreferences.getInteger("package.hammer", 200);
            item3.contents = new LinkedList();
            item3.contents.add(new Pair<>("HAMMER_ID", 3));
            PurchaseRecord item4 = new PurchaseRecord();
            item4.id = "package.shuffle";
            item4.titleKey = "wooden_popup_shuffle_title";
            item4.descriptionKey = "wooden_popup_shuffle_desc";
            item4.price = androidPreferences.getInteger("package.shuffle", 100);
            item4.contents = new LinkedList();
            item4.contents.add(new Pair<>("SHUFFLE_ID", 3));
            PurchaseRecord item5 = new PurchaseRecord();
            item5.id = "package.dynamite";
            item5.titleKey = "wooden_popup_dynamic_title";
            item5.descriptionKey = "wooden_popup_dynamic_desc";
            item5.price = androidPreferences.getInteger("package.dynamite", 100);
            item5.contents = new LinkedList();
            item5.contents.add(new Pair<>("DYNAMITE_ID", 3));
            PurchaseRecord item6 = new PurchaseRecord();
            item6.id = "package.lightening";
            item6.titleKey = "wooden_popup_lightening_title";
            item6.descriptionKey = "wooden_popup_lightening_desc";
            item6.price = androidPreferences.getInteger("package.lightening", 100);
            item6.contents = new LinkedList();
            item6.contents.add(new Pair<>("LIGHTENING_ID", 3));
            PurchaseRecord item7 = new PurchaseRecord();
            item7.id = "package.hyper";
            item7.titleKey = "wooden_popup_super_jewel_title";
            item7.descriptionKey = "wooden_popup_super_jewel_desc";
            item7.price = androidPreferences.getInteger("package.hyper", 150);
            item7.contents = new LinkedList();
            item7.contents.add(new Pair<>("HYPER_ID", 3));
            PurchaseRecord item8 = new PurchaseRecord();
            item8.id = "package.moves.1";
            item8.titleKey = "wooden_popup_out_of_moves_1";
            // The out-of-moves and exit packages, like lives.full, have an empty description key
            // and differ only in title, price and contents.
            item8.descriptionKey = "";
            item8.price = androidPreferences.getInteger("package.moves.1", 50);
            item8.contents = new LinkedList();
            item8.contents.add(new Pair<>("MOVES_5_ID", 1));
            PurchaseRecord item9 = new PurchaseRecord();
            item9.id = "package.moves.2";
            item9.titleKey = "wooden_popup_out_of_moves_2";
            item9.descriptionKey = "";
            item9.price = androidPreferences.getInteger("package.moves.2", 100);
            item9.contents = new LinkedList();
            item9.contents.add(new Pair<>("MOVES_5_ID", 1));
            item9.contents.add(new Pair<>("DYNAMITE_ID", 1));
            PurchaseRecord item10 = new PurchaseRecord();
            item10.id = "package.moves.3";
            item10.titleKey = "wooden_popup_out_of_moves_3";
            item10.descriptionKey = "";
            item10.price = androidPreferences.getInteger("package.moves.3", 150);
            item10.contents = new LinkedList();
            item10.contents.add(new Pair<>("MOVES_5_ID", 1));
            item10.contents.add(new Pair<>("DYNAMITE_ID", 1));
            item10.contents.add(new Pair<>("LIGHTENING_ID", 1));
            PurchaseRecord item11 = new PurchaseRecord();
            item11.id = "package.moves.4";
            item11.titleKey = "wooden_popup_out_of_moves_4";
            item11.descriptionKey = "";
            item11.price = androidPreferences.getInteger("package.moves.4", 350);
            item11.contents = new LinkedList();
            item11.contents.add(new Pair<>("MOVES_5_ID", 1));
            item11.contents.add(new Pair<>("DYNAMITE_ID", 1));
            item11.contents.add(new Pair<>("LIGHTENING_ID", 1));
            PurchaseRecord item12 = new PurchaseRecord();
            item12.id = "package.exit.1";
            item12.titleKey = "wooden_popup_exit_1";
            item12.descriptionKey = "";
            item12.price = androidPreferences.getInteger("package.exit.1", 100);
            item12.contents = new LinkedList();
            item12.contents.add(new Pair<>("HYPER_ID", 1));
            item12.contents.add(new Pair<>("LIGHTENING_ID", 1));
            PurchaseRecord item13 = new PurchaseRecord();
            item13.id = "package.exit.2";
            item13.titleKey = "wooden_popup_exit_2";
            item13.descriptionKey = "";
            item13.price = androidPreferences.getInteger("package.exit.2", 150);
            item13.contents = new LinkedList();
            item13.contents.add(new Pair<>("HYPER_ID", 1));
            item13.contents.add(new Pair<>("DYNAMITE_ID", 1));
            item13.contents.add(new Pair<>("LIGHTENING_ID", 1));
            PurchaseRecord item14 = new PurchaseRecord();
            item14.id = "package.exit.3";
            item14.titleKey = "wooden_popup_exit_3";
            item14.descriptionKey = "";
            item14.price = androidPreferences.getInteger("package.exit.3", 200);
            item14.contents = new LinkedList();
            item14.contents.add(new Pair<>("HYPER_ID", 1));
            item14.contents.add(new Pair<>("DYNAMITE_ID", 1));
            item14.contents.add(new Pair<>("LIGHTENING_ID", 1));
            PurchaseRecord item15 = new PurchaseRecord();
            item15.id = "lives.full";
            item15.titleKey = "out_of_lives";
            item15.descriptionKey = "";
            item15.price = androidPreferences.getInteger("lives.full", 100);
            item15.contents = new LinkedList();
            item15.contents.add(new Pair<>("LIVES_5_ID", 1));
            // Map keys equal each record's id field, so findPackage, getBoosterInfo and
            // getBoosterPackage's results all resolve to the same records.
            boosterInfos.put("package.rocket", item);
            boosterInfos.put("package.arrow", item2);
            boosterInfos.put("package.hammer", item3);
            boosterInfos.put("package.shuffle", item4);
            boosterInfos.put("package.dynamite", item5);
            boosterInfos.put("package.lightening", item6);
            boosterInfos.put("package.hyper", item7);
            boosterInfos.put("package.moves.1", item8);
            boosterInfos.put("package.moves.2", item9);
            boosterInfos.put("package.moves.3", item10);
            boosterInfos.put("package.moves.4", item11);
            boosterInfos.put("package.exit.1", item12);
            boosterInfos.put("package.exit.2", item13);
            boosterInfos.put("package.exit.3", item14);
            boosterInfos.put("lives.full", item15);
        }
    }

    // Writes the duration as hh:mm:ss.
    public static void formatDuration(com.badlogic.gdx.utils.StringBuilder output, long durationMs) {
        // Clears the builder first, so it can be reused every frame without earlier text piling
        // up.
        output.setLength(0);
        long hours = durationMs / 3600000;
        if (hours < 10) {
            output.append(0);
        }
        output.append(hours);
        output.append(':');
        // hours is a long, so this product is computed in long arithmetic and cannot overflow int.
        // The remainder is the milliseconds left after whole hours.
        long remainder = durationMs - hours * 1000 * 60 * 60;
        long minutes = remainder / 60000;
        if (minutes < 10) {
            output.append(0);
        }
        output.append(minutes);
        output.append(':');
        // Sub-second milliseconds are truncated. For 3,723,000 ms: hours 1, remainder 123,000,
        // minutes 2, seconds 3, giving "01:02:03". Hours of 100 or more print with three or more
        // digits.
        long seconds = (remainder - minutes * 1000 * 60) / 1000;
        if (seconds < 10) {
            output.append(0);
        }
        output.append(seconds);
    }

    /**
     * Same algorithm as formatDuration, but writes into java.lang.StringBuilder instead of the
     * libGDX one, with the same zero-padding and truncation.
     */
    @Deprecated
    public static void appendDuration(StringBuilder output, long durationMs) {
        output.setLength(0);
        long hours = durationMs / 3600000;
        if (hours < 10) {
            output.append(0);
        }
        output.append(hours);
        output.append(':');
        long remainder = durationMs - hours * 1000 * 60 * 60;
        long minutes = remainder / 60000;
        if (minutes < 10) {
            output.append(0);
        }
        output.append(minutes);
        output.append(':');
        long seconds = (remainder - minutes * 1000 * 60) / 1000;
        if (seconds < 10) {
            output.append(0);
        }
        output.append(seconds);
    }

    /**
     * Drops scheme, host and port, keeping the encoded path plus "?query" when a query exists. A
     * URL with path /a/b and query x=1 gives "/a/b?x=1"; with no query it gives "/a/b".
     */
    public static String buildUrlWithQuery(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? path + "?" + query : path;
    }
}
