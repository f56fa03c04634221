/*
 * Click listener that dismisses the captured bottom sheet; the clicked view is not used.
 */
package app.mediadetail;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissClickListener2 implements android.view.View.OnClickListener {
    public final BottomSheetDialog sheet;

    public DismissClickListener2(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(android.view.View view) {
        sheet.dismiss();
    }
}
