/*
 * Compose content lambda for the detail screen that draws a text button; its click clears the
 * activity's prompt state through a remembered ClearSelectionAction, and its label comes from a
 * PinnedClickAction lambda.
 */
package app.catalog2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentComposable implements Function2 {
    public final MediaDetailActivity activity;

    public ButtonContentComposable(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = (Integer) obj2;
        int initMarker = MediaDetailActivity.stability;
        // The body runs unless the low two bits of the change flags equal 2, which means nothing
        // changed; in that case the composer may skip to the group end.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            MediaDetailActivity detailActivity = activity;
            boolean changed = composer.changedInstance(detailActivity);
            Object it = composer.rememberedValue();
            // The click action is rebuilt only when the activity instance changed or nothing is
            // remembered yet, so recompositions reuse the same lambda.
            if (changed || it == Composer.Companion.getEmpty()) {
                it = new ClearSelectionAction(detailActivity);
                composer.updateRememberedValue(it);
            }
            ButtonKt.TextButton((Function0) it, null, false, null, null, null, ComposableLambdaKt.rememberComposableLambda(1794213526, new PinnedClickAction(detailActivity), composer), composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
