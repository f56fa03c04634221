/*
 * On every change callback, sets a shared AtomicBoolean to whether the IME type is among the
 * insets the controller can currently control. A mask of 9 sets it true and a mask of 1 sets it
 * false.
 */
package compat;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ControllableInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean $imeVisible;

    public ControllableInsetsListener(AtomicBoolean atomicBoolean) {
        this.$imeVisible = atomicBoolean;
    }

    @Override // android.view.WindowInsetsController.OnControllableInsetsChangedListener
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int typeMask) {
        // 8 is the IME insets type
        this.$imeVisible.set((typeMask & 8) != 0);
    }
}
