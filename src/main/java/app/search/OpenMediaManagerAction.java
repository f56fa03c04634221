/*
 * Opens the media-source management screen. Invoke builds the intent through
 * MediaSourceIntents.INSTANCE.createManageIntent from the captured Context, then starts an
 * activity with that intent through the same Context.
 */
package app.search;

import app.ui.compose.MediaSourceIntents;

import android.content.Context;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenMediaManagerAction implements Function0 {
    public final Context context;

    public OpenMediaManagerAction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int stability = MediaSourceManageActivity.stability;
        this.context.startActivity(MediaSourceIntents.INSTANCE.createManageIntent(this.context));
        return Unit.INSTANCE;
    }
}
