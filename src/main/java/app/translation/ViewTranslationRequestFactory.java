/*
 * Starts a ViewTranslationRequest builder for the view with this autofill id, passing
 * supportedFormats on unchanged.
 */
package app.translation;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class ViewTranslationRequestFactory {
    public static ViewTranslationRequest.Builder createBuilder(AutofillId id, long supportedFormats) {
        return new ViewTranslationRequest.Builder(id, supportedFormats);
    }
}
