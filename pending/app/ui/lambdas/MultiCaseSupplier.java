/*
 * Produces one of three values on demand, selected by kind. Kind 0 returns the non-null
 * LayoutCoordinates held in a MutableState. Kind 1 builds a new LibraryViewModel for a
 * MediaSourceManageActivity. Any other kind returns a static PagerState helper's result for the
 * stored pager state.
 */
package app.ui.lambdas;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import app.releasenotes.LibraryViewModel;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

public final class MultiCaseSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MultiCaseSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Object snapshot = target;

        switch (kind) {
            case 0: {
                MutableState state = (MutableState) snapshot;
                LayoutCoordinates coords = (LayoutCoordinates) state.getValue();
                // A null state value fails with IllegalStateException carrying "Required value was
                // null."; the following throw makes sure null is never returned even if the helper
                // returned normally.
                if (coords == null) {
                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return coords;
            }

            case 1: {
                int activityState = MediaSourceManageActivity.INITIAL_STATE;
                // A new view model is built on every invoke; nothing here caches it.
                return new LibraryViewModel((MediaSourceManageActivity) snapshot);
            }

            default:
                return PagerState.a((PagerState) snapshot);
        }
    }
}
