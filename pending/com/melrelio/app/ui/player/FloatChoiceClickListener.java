/*
 * Click listener for one row of the speed dialog: it reports the speed fixed at construction, then
 * closes the dialog.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class FloatChoiceClickListener implements View.OnClickListener {
    public final SpeedSelectionDialog dialog;
    public final float speed;

    public FloatChoiceClickListener(SpeedSelectionDialog speedSelectionDialog, float f) {
        this.dialog = speedSelectionDialog;
        this.speed = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SpeedSelectionDialog dialog = this.dialog;
        // The callback runs before dismiss, so it still sees the dialog open.
        dialog.onSpeedSelected.invoke(speed);
        dialog.dismiss();
    }
}
