/*
 * No-argument supplier chosen by kind. Kind 0 returns the LayoutCoordinates held in a
 * MutableState, the same kind of state LayoutCaptureLambda's kind 0 writes, and fails when none is
 * stored. Any other kind builds a SourcesViewModelFactory for the target
 * MediaSourceManageActivity.
 */
package app.favorites;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import app.debug.SourcesViewModelFactory;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

public final class CoordinatesSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public CoordinatesSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) ((MutableState) this.target).getValue();
                // Non-null coordinates are returned as they are, and a null value is treated as an
                // error.
                if (layoutCoordinates != null) {
                    return layoutCoordinates;
                }
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                // This line is reached only if the helper returns, and it stops the branch from
                // completing normally.
                throw new KotlinNothingValueException();
            default:
                int i = MediaSourceManageActivity.DEFAULT_CODE;
                // A new factory is created on every invoke.
                return new SourcesViewModelFactory((MediaSourceManageActivity) this.target);
        }
    }
}
