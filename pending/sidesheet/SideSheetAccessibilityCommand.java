/*
 * Accessibility command that forwards an action on a view to the static SideSheetBehavior.a,
 * together with the stored behavior and target state.
 */
package sidesheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAccessibilityCommand implements AccessibilityViewCommand {
    public final int targetState;
    public final SideSheetBehavior behavior;

    public SideSheetAccessibilityCommand(SideSheetBehavior sideSheetBehavior, int i) {
        this.behavior = sideSheetBehavior;
        this.targetState = i;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view) {
        SideSheetBehavior.a(this.behavior, this.targetState);
        // Always reports the action as handled, whatever the call did.
        return true;
    }
}
