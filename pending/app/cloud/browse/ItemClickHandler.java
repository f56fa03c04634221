/*
 * Click listener that switches on kind. Kind 0 plays a download item through
 * DownloadAdapter.onPlay; other kinds open IptvEditActivity from IptvManageActivity for one player
 * source.
 */
package app.cloud.browse;

import android.content.Intent;
import android.view.View;

import app.model.MediaDownloadEntity;
import app.model.PlayerSource;

import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class ItemClickHandler implements View.OnClickListener {
    /**
     * Kind fixes the runtime types of owner and item: DownloadAdapter with MediaDownloadEntity for
     * 0, IptvManageActivity with PlayerSource for any other value; a mismatch throws
     * ClassCastException on click.
     */
    public final int kind;
    public final Object item;
    public final Object owner;

    /**
     * The second argument becomes owner and the third becomes item, the reverse of the field order
     * above.
     */
    public ItemClickHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((DownloadAdapter) this.owner).onPlay.invoke((MediaDownloadEntity) this.item);
                return;
            default:
                // Only the source's name goes into the intent, under the extra key "source", not
                // the PlayerSource object itself.
                PlayerSource playerSource = (PlayerSource) this.item;
                ((IptvManageActivity) this.owner).startActivity(new Intent((IptvManageActivity) this.owner, (Class<?>) IptvEditActivity.class).putExtra("source", playerSource.name));
                return;
        }
    }
}
