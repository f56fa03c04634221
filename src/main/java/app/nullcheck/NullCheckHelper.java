/*
 * Passes the message to InlineClassHelperKt.throwIllegalStateExceptionForNullCheck, then returns a
 * new KotlinNothingValueException for the caller to throw.
 */
package app.nullcheck;

import androidx.compose.ui.internal.InlineClassHelperKt;

import kotlin.KotlinNothingValueException;

public abstract class NullCheckHelper {
    public static KotlinNothingValueException throwNullCheckFailure(String message) {
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(message);
        return new KotlinNothingValueException();
    }
}
