/*
 * Thin platform wrappers: one reads a window's top-right rounded corner, and the other starts a
 * translation request builder for a view.
 */
package app.window;

import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class InsetsTranslationHelper {

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        // Position 1 is RoundedCorner.POSITION_TOP_RIGHT; the platform returns null when that
        // corner has no rounding information.
        return windowInsets.getRoundedCorner(1);
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId autofillId, long virtualChildId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }
}
