/*
 * Creates a fresh object on every call: branch 0 gives a new SelectionRegistrarImpl, and other
 * values give a SnapshotStateObserver.
 */
package app.ui;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import app.ui.composables.ChangeExecutor;

import kotlin.jvm.functions.Function0;

public final class SelectionFactory implements Function0 {
    public final int branch;

    public SelectionFactory(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return new SelectionRegistrarImpl();
            default:
                SnapshotStateObserver observer = new SnapshotStateObserver(new ChangeExecutor(1));
                // start makes the observer begin listening for snapshot changes, so it is returned
                // already active and keeps observing until stop is called.
                observer.start();
                return observer;
        }
    }
}
