/*
 * Supplies a new SelectionRegistrarImpl on every call, so any caller that caches the result
 * decides how long it lives.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;

import kotlin.jvm.functions.Function0;

public final class SelectionRegistrarFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SelectionRegistrarImpl();
    }
}
