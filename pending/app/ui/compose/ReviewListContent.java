/*
 * Supplies the review list screen's content as a composable lambda. When Compose runs it, it
 * remembers a SwitchableCallback bound to the activity. It then renders
 * ComposeDialogs.ReviewListScreen with the captured channel request, the three text values, the
 * header flag and that callback.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.callbacks.SwitchableCallback;
import app.zaldadex.ChannelRequest;

import com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReviewListContent implements Function2 {
    public final ChannelRequest state;
    public final String title;
    public final String subtitle;
    public final String body;
    public final boolean showHeader;
    public final MediaDetailReviewListActivity activity;

    public ReviewListContent(ChannelRequest state, String title, String subtitle, String body, boolean showHeader, MediaDetailReviewListActivity activity) {
        this.state = state;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.showHeader = showHeader;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int changed = ((Integer) arg2).intValue();
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 2 may skip, while changed = 0 always renders.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            MediaDetailReviewListActivity activity = this.activity;
            boolean changedInstance = composer.changedInstance(activity);
            Object value = composer.rememberedValue();
            // The callback is rebuilt only when a different activity instance arrives or the slot
            // is still empty, so recompositions reuse one object.
            if (changedInstance || value == Composer.Companion.getEmpty()) {
                value = new SwitchableCallback(3, activity);
                composer.updateRememberedValue(value);
            }
            Function0 callback = (Function0) value;
            ComposeDialogs.ReviewListScreen(this.state, this.title, this.subtitle, this.body, this.showHeader, callback, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
