/*
 * Click listener for two screens chosen by kind. Kind 0 starts an activity from
 * CloudStorageAddActivity, using the activity class held by an Option item; other kinds ask
 * HomeSectionAdapter.onRetryClick to retry a section.
 */
package app.cloud.browse;

import android.content.Intent;
import android.view.View;

import app.mediaserver.ui.HomeSectionAdapter;
import app.mediaserver.ui.HomeSectionAdapter.SectionViewHolder2;

import app.data.model.LibrarySection;

import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity;

import kotlin.jvm.functions.Function1;

public final class PanLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final Object item;
    public final Object owner;

    public PanLoginClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((CloudStorageAddActivity) this.owner).startActivity(new Intent((CloudStorageAddActivity) this.owner, ((Option) this.item).getActivity()));
                return;
            default:
                Function1 function1 = ((HomeSectionAdapter) this.owner).getOnRetryClick();
                // boundItem is read at click time, not at construction, so a holder rebound to
                // another section retries that section. With no bound section the tap is ignored.
                LibrarySection librarySection = ((SectionViewHolder2) this.item).getBoundItem();
                if (librarySection != null) {
                    function1.invoke(librarySection);
                    return;
                }
                return;
        }
    }
}
