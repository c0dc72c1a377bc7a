/*
 * Static helpers with no shared state. Most of them build strings through + or a StringBuilder.
 * The rest create a two-entry Bundle, pass values on to gt1.r1 or a b_2 callback, wrap a throwable
 * log in a new RemoteException, or read a binder interface out of a Parcel.
 */
package app.util.helpers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.c.b.b.e.a.bm1;
import c.c.b.b.e.a.gt1;
import c.c.b.b.e.a.qo;
import c.c.b.b.e.a.r82;
import c.c.d.m.e.b_2;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class AppStringHelpers {
    /**
     * Integer arithmetic from left to right. With 7, 3, 2, 1, the product 21 is divided by 2 to
     * give 10, and adding 1 gives 11. A divisor of 0 throws ArithmeticException, and a large
     * product can overflow int before the division.
     */
    public static int scaleAndOffset(int numerator, int denominator, int divisor, int offset) {
        return (numerator * denominator / divisor) + offset;
    }

    public static int lengthWithOffset(String str1, int offset) {
        // String.valueOf turns null into "null", so a null string with offset 0 gives 4.
        return String.valueOf(str1).length() + offset;
    }

    /**
     * Returns everything in the builder, including text it held before this call, not just the
     * appended view text.
     */
    public static String appendViewState(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.toString());
        return sb.toString();
    }

    /**
     * + formats the int in decimal, so "splash_inter_Failed_" and 3 give "splash_inter_Failed_3";
     * a null prefix becomes "null".
     */
    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * The fragment is included through its toString, or as "null" if it is null.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatPair(String str1, String str2) {
        return str1 + str2;
    }

    public static String concatTriple(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    /**
     * Returns the builder's whole contents, so earlier text is kept in front of the two appended
     * strings.
     */
    public static String appendPair(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The parser's position description comes first and prefix after it, despite the name.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String prefix) {
        sb.append(parser.getPositionDescription());
        sb.append(prefix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithCapacity(int capacity, String str1, String str2, String str3, String str4) {
        // capacity only sizes the builder's initial buffer. It does not limit the result: longer
        // text still grows the buffer.
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newBuilderOf(String str) {
        return new StringBuilder().append(str);
    }

    public static Bundle createBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        // If key2 equals key1, this second put replaces the first value, so the bundle holds one
        // entry.
        bundle.putString(key2, value2);
        return bundle;
    }

    public static StringBuilder newBuilderPair(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    public static StringBuilder newBuilderTriple(String str1, String str2, String str3) {
        return new StringBuilder().append(str1).append(str2).append(str3);
    }

    /**
     * The map insert uses only key and responseValue. The first four arguments go only to the two
     * gt1.r1 calls.
     */
    public static void putRequestPair(bm1 request, String str1, r82 response, String str2, LinkedHashMap map, bm1 key, r82 responseValue) {
        gt1.r1(request, str1);
        gt1.r1(response, str2);
        // LinkedHashMap keeps insertion order; putting a key that is already present replaces its
        // value but keeps its original position.
        map.put(key, responseValue);
    }

    public static void putStringPair(String key1, String value1, r82 response, String key2, LinkedHashMap map, String mapKey, r82 mapValue) {
        gt1.r1(key1, value1);
        gt1.r1(response, key2);
        map.put(mapKey, mapValue);
    }

    public static void sendConcatenated(String str1, String str2, b_2 callback) {
        // The callback gets one string, the two parts joined with no separator.
        callback.b(str1 + str2);
    }

    public static RemoteException logRemoteException(String tag, Throwable throwable) {
        qo.zzc(tag, throwable);
        // Returns the exception instead of throwing it, so the caller has to throw it; the log
        // call runs either way.
        return new RemoteException();
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper binderInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so callers must not use it after this call; the interface
        // is read out before that happens.
        parcel.recycle();
        return binderInterface;
    }

    public static String formatSizedWithInt(int capacity, String str1, int value) {
        // The int is appended as its decimal text; capacity only presizes the buffer.
        return new StringBuilder(capacity).append(str1).append(value).toString();
    }

    public static String formatSizedWithInts(int capacity, String str1, int value1, String str2, int value2) {
        return new StringBuilder(capacity).append(str1).append(value1).append(str2).append(value2).toString();
    }

    public static String formatSizedPair(int capacity, String str1, String str2) {
        return new StringBuilder(capacity).append(str1).append(str2).toString();
    }

    public static String formatSizedTriple(int capacity, String str1, String str2, String str3) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).toString();
    }

    public static String formatSizedQuad(int capacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4).toString();
    }
}
