/*
 * Thin static wrappers over the private SharedPreferences file named config. Every getter and
 * setter reopens the file through getPreferences, so callers supply only a context and a key.
 * Getters return the given default when the key is absent.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file. The *Apply setters write in the background,
 * the others before they return.
 */
public class XMLPreferenceUtil {

	private static final String XML_NAME = "config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit returns only after the write reaches storage; its boolean result is ignored here.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void putStringApply(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes to storage later, so reads in this
		// process see the new value immediately.
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static void putLongApply(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).apply();
	}

	public static void deleteString(Context context, String key) {
		// Removes the key whatever type of value it holds.
		getPreferences(context).edit().remove(key).commit();
	}
}
