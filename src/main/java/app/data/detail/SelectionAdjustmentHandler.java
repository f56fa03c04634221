/*
 * Four-argument callback that unpacks a boolean flag, layout coordinates, a position and a
 * SelectionAdjustment. It passes them in that order to the start callback of the captured
 * SelectionManager's selection registrar and returns that callback's result.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function4;

public final class SelectionAdjustmentHandler implements Function4 {
    public final SelectionManager selectionManager;

    public SelectionAdjustmentHandler(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        boolean isStartHandle = (Boolean) o;
        LayoutCoordinates layoutCoordinates = (LayoutCoordinates) o1;
        Offset position = (Offset) o2;
        SelectionAdjustment selectionAdjustment = (SelectionAdjustment) o3;
        try {
            // The registrar is read by reflection from the manager's declared selectionRegistrar
            // field on every call. A missing field or denied access is wrapped in
            // IllegalStateException, and a registrar that is not a SelectionRegistrarImpl fails
            // the cast.
            java.lang.reflect.Field registrar = SelectionManager.class.getDeclaredField("selectionRegistrar");
            registrar.setAccessible(true);
            return ((androidx.compose.foundation.text.selection.SelectionRegistrarImpl) registrar.get(this.selectionManager)).getOnSelectionUpdateStartCallback$foundation_release().invoke(isStartHandle, layoutCoordinates, position, selectionAdjustment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
