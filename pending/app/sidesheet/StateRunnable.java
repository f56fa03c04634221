/*
 * Runnable that keeps a SideSheetBehavior and an int state, and when run passes both to the static
 * method a of SideSheetBehavior.
 */
package app.sidesheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class StateRunnable implements Runnable {
    public final SideSheetBehavior behavior;
    public final int state;

    public StateRunnable(SideSheetBehavior sideSheetBehavior, int state) {
        this.behavior = sideSheetBehavior;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SideSheetBehavior.a(this.behavior, this.state);
    }
}
