/*
 * Reads the value stored under the android:text key of a ViewTranslationResponse, which is the key
 * TranslationValueSetter writes requests under.
 */
package app.translation;

import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public abstract class TranslationResponseReader {
    public static TranslationResponseValue getTextValue(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
}
