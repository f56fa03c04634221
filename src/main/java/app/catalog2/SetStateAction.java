package app.catalog2;

import app.data.repository.ZaldaDex;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the given rating session in the detail overlay. ClearStateAction kind 0 sets the same
 * state back to null.
 */
public final class SetStateAction implements Function0 {
    public final MediaDetailActivity activity;
    public final ZaldaDex session;

    public SetStateAction(MediaDetailActivity mediaDetailActivity, ZaldaDex ratingSession) {
        this.activity = mediaDetailActivity;
        this.session = ratingSession;
    }

    @Override
    public final Object invoke() {
        int initMarker = MediaDetailActivity.stability;
        activity.getOverlayState().setValue(session);
        return Unit.INSTANCE;
    }
}
