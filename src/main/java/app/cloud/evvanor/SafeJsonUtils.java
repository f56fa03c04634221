/*
 * Reads fields from Gson objects without throwing on absent, JSON-null or wrongly typed values,
 * and parses text into an object that is empty when parsing fails. The start and cancel animation
 * callbacks are empty, so subclasses only supply the end callback.
 */
package app.cloud.evvanor;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;


/** Safe Gson helpers that return {@code null} or an empty object instead of throwing. */
public abstract class SafeJsonUtils implements ViewPropertyAnimatorListener {
    @Override
    public void onAnimationCancel(View view) {}
    @Override
    public void onAnimationStart(View view) {}

    public static String optString(JsonObject object, String key) {
        Object result;
        JsonElement element = object.get(key);
        if (element == null || (element instanceof JsonNull)) {
            result = null;
        } else {
            try {
                result = element.getAsString();
            } catch (Throwable th) {
                result = null;
            }
        }
        return (String) result;
    }

    public static Integer optInt(JsonObject object, String key) {
        Object result;
        JsonElement element = object.get(key);
        if (element == null || (element instanceof JsonNull)) {
            return null;
        }
        try {
            result = element.getAsInt();
        } catch (Throwable th) {
            result = null;
        }
        return (Integer) result;
    }

    public static JsonObject getDataObject(JsonObject object) {
        JsonElement element = object.get("data");
        if (element == null || (element instanceof JsonNull)) {
            return null;
        }
        // A data field holding an array or primitive also gives null, so callers see null for
        // anything that is not an object.
        if (element instanceof JsonObject) {
            return element.getAsJsonObject();
        }
        return null;
    }

    public static JsonObject parseJsonObject(String input) {
        Object result;
        try {
            JsonElement parsed = JsonParser.parseString(input);
            result = parsed.getAsJsonObject();
        } catch (Throwable th) {
            JsonObject fallback = new JsonObject();
            result = fallback;
        }
        return (JsonObject)result;
    }
}
