/*
 * Adapts a ScanOrFinishAction into a view click listener, so that each click runs the action once
 * with no arguments.
 */
package app.settings.actions;

import android.view.View;

public final class LibraryScanActionListener implements View.OnClickListener {
    public final ScanOrFinishAction action;

    public LibraryScanActionListener(ScanOrFinishAction scanOrFinishAction) {
        this.action = scanOrFinishAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke();
    }
}
