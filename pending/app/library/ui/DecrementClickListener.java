/*
 * Click handler that moves the section creation activity back one step and then redraws it.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity;

public final class DecrementClickListener implements View.OnClickListener {
    public final LibrarySectionCreateActivity activity;

    public DecrementClickListener(LibrarySectionCreateActivity librarySectionCreateActivity) {
        this.activity = librarySectionCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        LibrarySectionCreateActivity librarySectionCreateActivity = this.activity;
        int i = librarySectionCreateActivity.currentStep;
        // Step 0 is the floor, so a click there does nothing and currentStep never goes negative.
        if (i > 0) {
            librarySectionCreateActivity.currentStep = i - 1;
            // showStep runs only after the step has changed, so the step shown always matches
            // currentStep.
            librarySectionCreateActivity.showStep();
        }
    }
}
