/*
 * Dialog list-choice handler for two screens, picked by kind. Kind 0 applies a sort choice taken
 * from SortOptions.sortOptions; any other kind picks an IPTV source and redraws the channel list.
 * Both paths then dismiss the dialog.
 */
package app.cloud.browse;

import android.content.DialogInterface;

import app.data.detail.SwitchedFunction2;
import app.model.PlayerSource;
import app.ui.listeners2.HideEndAction;
import app.ui.listeners2.SortOptions;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.collections.CollectionsKt;

public final class ChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public ChoiceListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int position) {
        PlayerSource playerSource;
        switch (this.kind) {
            case 0:
                // The clicked position indexes SortOptions.sortOptions directly, so a position
                // outside that list throws.
                HideEndAction option = SortOptions.sortOptions.get(position);
                ((SwitchedFunction2) this.owner).invoke(option.kind, option.order);
                dialog.dismiss();
                return;
            default:
                IptvActivity iptvActivity = (IptvActivity) this.owner;
                // Position 0 is reserved. Shifting by one maps it to index -1, which getOrNull
                // turns into null, clearing sourceName; position 2, for example, selects
                // sourceOptions[1].
                int index = position - 1;
                playerSource = CollectionsKt.getOrNull(iptvActivity.getSourceOptions(), index);
                iptvActivity.setSourceName(playerSource != null ? playerSource.name : null);
                iptvActivity.renderChannels();
                dialog.dismiss();
                return;
        }
    }
}
