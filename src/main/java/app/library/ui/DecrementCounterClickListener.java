/*
 * Click handler that moves the section-create activity's step back by one and then refreshes the
 * step UI.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity;

public final class DecrementCounterClickListener implements View.OnClickListener {
    public final LibrarySectionCreateActivity activity;

    public DecrementCounterClickListener(LibrarySectionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LibrarySectionCreateActivity activity = this.activity;
        int i = activity.getStep();
        // At step 0 the click does nothing, so the step never drops below 0 and the UI is not
        // redrawn; for example, step 2 becomes 1.
        if (i > 0) {
            i--;
            activity.setStep(i);
            activity.updateStepUi();
        }
    }
}
