/*
 * One-argument callback whose mode picks the behaviour. Mode 0 trims the argument list to the
 * elements also found in the target collection. Any other mode returns the chosen PlayerSource to
 * the target SolleTorActivity and closes it.
 */
package app.ui.callbacks;

import app.model.PlayerSource;

import android.app.Activity;
import android.content.Intent;

import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackFunction implements Function1 {
    public final int mode;
    public final Object target;

    public CallbackFunction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object param) {
        switch (mode) {
            case 0: {
                // retainAll changes the passed list in place and returns whether it changed, boxed
                // as a Boolean.
                return ((List) param).retainAll((Collection) target);
            }
            default: {
                PlayerSource selected = (PlayerSource) param;
                // A null selection leaves the activity open and sets no result.
                if (selected != null) {
                    Intent intent = new Intent();
                    // The caller receives the source's id under "sourceId", together with
                    // RESULT_OK.
                    intent.putExtra("sourceId", selected.id);
                    Activity activity = (SolleTorActivity) target;
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
