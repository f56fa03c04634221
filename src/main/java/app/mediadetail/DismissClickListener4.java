/*
 * A click listener that dismisses the bottom sheet dialog it was created with, whichever view was
 * clicked.
 */
package app.mediadetail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissClickListener4 implements View.OnClickListener {

	public final BottomSheetDialog dialog;

	public DismissClickListener4(BottomSheetDialog bottomSheetDialog) {
		this.dialog = bottomSheetDialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
