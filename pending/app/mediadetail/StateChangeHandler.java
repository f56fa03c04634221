/*
 * Function1 that receives an Integer state value and asks the activity to run a TrackEntry built
 * from the activity, the loader and that value.
 */
package app.mediadetail;

import app.zaldadex.MediaLoader;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateChangeHandler implements Function1 {
    public final MediaDetailActivity activity;
    public final MediaLoader state;

    public StateChangeHandler(MediaDetailActivity activity, MediaLoader state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        Integer newState = (Integer) arg;
        MediaDetailActivity activity = this.activity;
        MediaLoader state = this.state;
        // A new TrackEntry is built on every call, so each state change reaches runAction as its
        // own action.
        activity.runAction(new TrackEntry(activity, state, newState));
        return Unit.INSTANCE;
    }
}
