/*
 * Click listener whose kind selects the action. Kind 0 treats the target as a
 * CloudStorageFileFragment and calls its view model's onActionClick. Any other kind treats the
 * target as an IptvManageActivity and starts IptvEditActivity from it.
 */
package app.cloud.files;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment;
import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        // The target is cast on every click, so a kind paired with the wrong target type throws
        // ClassCastException at tap time, not at construction.
        switch (this.kind) {
            case 0: ((CloudStorageFileFragment) target).getViewModel().onActionClick(); break;
            default: {
                int stable = IptvManageActivity.$stable;
                Context context = (IptvManageActivity) target;
                context.startActivity(new Intent(context, IptvEditActivity.class));
                break;
            }
        }
    }
}
