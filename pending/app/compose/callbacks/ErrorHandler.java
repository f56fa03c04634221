/*
 * Field names fit only kind 0, where recomposer is the Recomposer and screen is a Throwable. In
 * any other kind, recomposer holds the detail activity and screen holds the detail data. The
 * argument is then an Integer index used to build and run a new action.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Recomposer;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import app.media.detail.MediaDetailAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 по {@code kind}:
 * <ul>
 *   <li>0: {@code Recomposer.a(recomposer, throwable, error)}.</li>
 *   <li>иначе: запускает {@link MediaDetailAction} для выбранного индекса в {@link MediaDetailActivity}.</li>
 * </ul>
 */
public final class ErrorHandler implements Function1<Object, Object> {
    public final int kind;
    public final Object recomposer;
    public final Object screen;

    public ErrorHandler(int kind, Object recomposer, Object screen) {
        this.kind = kind;
        this.recomposer = recomposer;
        this.screen = screen;
    }

    @Override
    public Object invoke(Object p0) {
        Object s = screen;
        switch (kind) {
            case 0:
                // The stored throwable goes in as the second argument, and the invocation argument
                // must also be a Throwable.
                return Recomposer.a((Recomposer) recomposer, (Throwable) s, (Throwable) p0);
            default: {
                // A fresh MediaDetailAction is built on every call. A null or non-Integer argument
                // fails at the cast.
                MediaDetailActivity a = (MediaDetailActivity) recomposer;
                app.media.model.DetailHolder detail = (app.media.model.DetailHolder) s;
                a.runAction(new MediaDetailAction(a, detail, (Integer) p0));
                return Unit.INSTANCE;
            }
        }
    }
}
