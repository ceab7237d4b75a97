/*
 * Stateless static helpers. Most build strings, either by appending to a new or caller-supplied
 * StringBuilder or by + concatenation; others do one-line float or int arithmetic or wrap a single
 * call into Android, billing, libGDX or SDK objects. No method keeps state, so they can be called
 * in any order, and builderFrom and builderWithString only forward to helpers here.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.applovin.impl.mediation.j;
import com.applovin.impl.sdk.b.b;
import com.applovin.impl.sdk.r;
import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaym;
import com.google.android.gms.measurement.internal.zzfw;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.utils.Array;
import app.game.hud.RegionImage;

import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

public class Utils {

    /**
     * Appends in argument order; a null string is appended as the text "null", as in every append
     * and + concatenation below.
     */
    public static StringBuilder buildStringBuilder(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder buildStringBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder buildStringBuilderTriple(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Returns a new mutable raw HashMap on each call, so callers may add more entries.
     */
    public static HashMap createSingletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Arguments go to the VertexAttribute constructor in order (usage, component count, alias,
     * unit), and the new attribute is added to the end of pool.
     */
    public static void enqueueEntry(int first, int second, String text, int third, Array pool) {
        pool.add(new VertexAttribute(first, second, text, third));
    }

    /**
     * capacity only sizes the builder's initial buffer, so longer text still fits. The tag comes
     * last here but is passed first to Log.w.
     */
    public static void logWarningWithTag(int capacity, String text, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(text).append(value).toString());
    }

    /**
     * Keys and values are offset by one: with firstValue 9 and v1..v3 = 1, 2, 3 the map gains
     * k1=9, k2=1, k3=2, k4=3, each boxed as Integer; a repeated key keeps the later value.
     */
    public static void putFourEntries(int firstValue, HashMap map, String k1, int v1,
                                      String k2, int v2, String k3, int v3, String k4) {
        map.put(k1, firstValue);
        map.put(k2, v1);
        map.put(k3, v2);
        map.put(k4, v3);
    }

    /**
     * Mutates sb: appends j.h(adapter) and sep, then passes key and the whole builder text,
     * including anything sb held before, to sdk.c.
     */
    public static void appendAndSend(j adapter, StringBuilder sb, String sep, r sdk, String key) {
        sb.append(j.h(adapter));
        sb.append(sep);
        sdk.c(key, sb.toString());
    }

    /**
     * Subtracts the scaled height from base: height 40, divisor 2, base 100 gives 80. A divisor of
     * 0 yields an infinite or NaN float, not an exception.
     */
    public static float computeYFromBottom(RegionImage img, float divisor, float base) {
        return base - (img.getHeight() / divisor);
    }

    /**
     * The three logging helpers differ only in which object they take from svc.zzat() (zzb, zze or
     * zzk) before passing msg to zza.
     */
    public static void logInfo(zzfw svc, String msg) {
        svc.zzat().zzb().zza(msg);
    }

    public static void logError(zzfw svc, String msg) {
        svc.zzat().zze().zza(msg);
    }

    public static void logWarn(zzfw svc, String msg) {
        svc.zzat().zzk().zza(msg);
    }

    public static void appendSegments(StringBuilder sb, String prefix, char separator, String suffix) {
        sb.append(prefix);
        sb.append(separator);
        sb.append(suffix);
    }

    public static void appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static float computeXFromRight(RegionImage img, float divisor, float base) {
        return base - (img.getWidth() / divisor);
    }

    /**
     * Multiplies before dividing, and int division truncates toward zero: 7, 3, 2, 1 gives 21 / 2
     * = 10, plus 1 = 11. A zero divisor throws ArithmeticException and a large product wraps.
     */
    public static int scaleAndOffset(int val, int scale, int divisor, int offset) {
        return (val * scale) / divisor + offset;
    }

    /**
     * String.valueOf turns null into "null", so a null s counts as length 4.
     */
    public static int lengthPlusOffset(String s, int offset) {
        return String.valueOf(s).length() + offset;
    }

    public static int hashCodeScaled(String s, int offset, int multiplier) {
        return (s.hashCode() + offset) * multiplier;
    }

    /**
     * Absolute get: reads at index without moving the buffer position, and an index outside the
     * limit throws IndexOutOfBoundsException. The short is widened to int before scaling.
     */
    public static int readScaledSample(ShortBuffer buf, int index, int scale, int offset) {
        return buf.get(index) * scale + offset;
    }

    public static float scaleSumOffset(float a, float b, float scale, float offset) {
        return (a + b) * scale + offset;
    }

    public static float scaleDiffOffset(float a, float b, float scale, float offset) {
        return (a - b) * scale + offset;
    }


    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Passes tag and t to zzaym.zzc, then returns a new RemoteException that carries neither, for
     * the caller to throw.
     */
    public static RemoteException createRemoteException(String tag, Throwable t) {
        zzaym.zzc(tag, t);
        return new RemoteException();
    }

    public static BillingResult buildBillingResult(int code, String message) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(code);
        builder.setDebugMessage(message);
        return builder.build();
    }

    /**
     * Converts sourceValue to milliseconds before boxing it: SECONDS and 5 give 5000.
     * TimeUnit.toMillis clamps to Long.MAX_VALUE or Long.MIN_VALUE on overflow.
     */
    public static b createTimedValue(TimeUnit unit, long sourceValue, String key) {
        return b.a(key, Long.valueOf(unit.toMillis(sourceValue)));
    }

    /**
     * The binder is read before the parcel is recycled; the caller must not use parcel after this
     * returns.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String concatWithCapacity(int capacity, String s, int i) {
        return new StringBuilder(capacity).append(s).append(i).toString();
    }

    public static String concatMixed(int capacity, String s1, int i, String s2, int j) {
        return new StringBuilder(capacity).append(s1).append(i).append(s2).append(j).toString();
    }

    public static StringBuilder createBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    /** The popups' name for createBuilderFrom. */
    public static StringBuilder builderFrom(String s) {
        return createBuilderFrom(s);
    }

    /** The popups' name for appendPairAndToString. */
    public static String builderWithString(StringBuilder sb, String s1, String s2) {
        return appendPairAndToString(sb, s1, s2);
    }

    public static String concatPairWithCapacity(int capacity, String s1, String s2) {
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }

    public static String concatTripleWithCapacity(int capacity, String s1, String s2, String s3) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).toString();
    }

    public static String concatQuadWithCapacity(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4).toString();
    }

    public static float multiplyAddOffset(float a, float b, float c, float d) {
        return (a * b) + c + d;
    }

    public static String concatStringInt(String s, int i) {
        return s + i;
    }

    public static String concatFragment(String s1, Fragment f, String s2) {
        return s1 + f + s2;
    }

    public static String concatWithObject(String s, FileHandle obj) {
        return s + obj;
    }

    public static String concatStrings(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * These append helpers modify the caller's builder and return its whole content, including
     * what it held before: sb holding "a", with 5 and "x", returns "a5x".
     */
    public static String appendIntAndToString(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendPairAndToString(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendTripleAndToString(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String s) {
        sb.append(parser.getPositionDescription());
        sb.append(s);
        return sb.toString();
    }

    public static StringBuilder createSizedBuilder(int capacity, String s1, int i, String s2, int j) {
        return new StringBuilder(capacity).append(s1).append(i).append(s2).append(j);
    }

    /**
     * Evaluates c − a·b + d: 2, 3, 10, 1 gives 10 − 6 + 1 = 5.
     */
    public static float subtractProductOffset(float a, float b, float c, float d) {
        return c - (a * b) + d;
    }

    public static StringBuilder createSizedBuilderQuad(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4);
    }
}
