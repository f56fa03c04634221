package app.catalog2;

import app.data.repository.ZaldaDex;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the given review in the detail overlay. ClearStateAction kind 0 sets the same
 * state back to null.
 */
public final class SetStateAction implements Function0 {
    public final MediaDetailActivity activity;
    public final ZaldaDex review;

    public SetStateAction(MediaDetailActivity mediaDetailActivity, ZaldaDex review) {
        this.activity = mediaDetailActivity;
        this.review = review;
    }

    @Override
    public final Object invoke() {
        int initMarker = MediaDetailActivity.stability;
        activity.getOverlayState().setValue(review);
        return Unit.INSTANCE;
    }
}
