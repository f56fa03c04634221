/*
 * Bundles two activity actions selected by branch: branch 0 reads the server id passed to a
 * MediaServerDetailActivity, and any other value finishes a LibrarySourcePickerActivity. Branch 0
 * returns a String and the other returns Unit, so callers must know which branch they built.
 */
package app.ui.composables;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity;
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public final int branch;
    public final AppCompatActivity activity;

    public ActivityAction(AppCompatActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.activity;
        switch (this.branch) {
            case 0:
                int defaultValue = MediaServerDetailActivity.DEFAULT_VALUE;
                String stringExtra = ((MediaServerDetailActivity) activity).getIntent().getStringExtra("server_id");
                // An intent without the "server_id" extra yields an empty string instead of null,
                // so this branch never returns null.
                return stringExtra == null ? "" : stringExtra;
            default:
                int defaultIndex = LibrarySourcePickerActivity.DEFAULT_INDEX;
                ((LibrarySourcePickerActivity) activity).finish();
                return Unit.INSTANCE;
        }
    }
}
