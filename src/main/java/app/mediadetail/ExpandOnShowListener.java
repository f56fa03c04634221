/*
 * When the dialog is shown, sets the sheet's behavior state to 3,
 * BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
 */
package app.mediadetail;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExpandOnShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;

    public ExpandOnShowListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        sheet.getBehavior().setState(3);
    }
}
