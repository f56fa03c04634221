/*
 * Six-argument callback that casts two boolean flags, layout coordinates, new and previous
 * positions and a SelectionAdjustment. It passes them in the same order to the update callback of
 * the captured SelectionManager's selection registrar and returns that callback's result.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function6;

public final class SelectionDragHandler implements Function6 {
    public final SelectionManager selectionManager;

    public SelectionDragHandler(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3, Object o4, Object o5) {
        boolean firstFlag = (Boolean) o;
        LayoutCoordinates layoutCoordinates = (LayoutCoordinates) o1;
        Offset newPosition = (Offset) o2;
        Offset previousPosition = (Offset) o3;
        boolean secondFlag = (Boolean) o4;
        SelectionAdjustment selectionAdjustment = (SelectionAdjustment) o5;
        try {
            // As in SelectionAdjustmentHandler, the declared selectionRegistrar field is read
            // reflectively on each call. Lookup or access failures are rethrown as
            // IllegalStateException, and a registrar of another class fails the cast.
            java.lang.reflect.Field registrar = SelectionManager.class.getDeclaredField("selectionRegistrar");
            registrar.setAccessible(true);
            return ((androidx.compose.foundation.text.selection.SelectionRegistrarImpl) registrar.get(this.selectionManager)).getOnSelectionUpdateCallback$foundation_release().invoke(firstFlag, layoutCoordinates, newPosition, previousPosition, secondFlag, selectionAdjustment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
