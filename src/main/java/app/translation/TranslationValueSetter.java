/*
 * Puts a translation request value on a ViewTranslationRequest builder under the android:text key,
 * the same key TranslationResponseReader reads.
 */
package app.translation;

import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public abstract class TranslationValueSetter {
    public static void setTextValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }
}
