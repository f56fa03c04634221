/*
 * Runnable that calls the static SideSheetBehavior.b with a stored behavior and state, so the call
 * can be handed to anything that takes a Runnable.
 */
package sidesheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetRunnable implements Runnable {
    public final SideSheetBehavior behavior;
    public final int targetState;

    public SideSheetRunnable(SideSheetBehavior sideSheetBehavior, int i) {
        this.behavior = sideSheetBehavior;
        this.targetState = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SideSheetBehavior.b(this.behavior, this.targetState);
    }
}
