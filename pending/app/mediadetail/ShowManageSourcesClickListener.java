/*
 * Click listener that closes a bottom sheet and then opens the screen whose intent
 * EmptyIconFactory.createIntent builds, using the activity as the context.
 */
package app.mediadetail;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import app.mediasource.ui.EmptyIconFactory;

public final class ShowManageSourcesClickListener implements android.view.View.OnClickListener {
    public final BottomSheetDialog sheet;
    public final MediaDetailActivity activity;

    public ShowManageSourcesClickListener(BottomSheetDialog sheet, MediaDetailActivity activity) {
        this.sheet = sheet;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Because dismiss runs before startActivity, the sheet is already closed when the new
        // screen opens.
        sheet.dismiss();
        android.content.Context context = activity;
        context.startActivity(EmptyIconFactory.createIntent(context));
    }
}
