/*
 * Dialog list listener that turns the tapped row into a playback request. The chosen ListItem is
 * taken from items by position and the sheet is closed. The activity's play then receives the
 * item, details, options and entries from request, plus the choice and the stored position.
 */
package app.media.detail;

import android.content.DialogInterface;

import app.data.model.MediaItem;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import java.util.List;

public final class SelectItemListener implements DialogInterface.OnClickListener {
   public final List items;
   public final ActorListAdapter sheet;
   public final MediaDetailActivity activity;
   public final AppearanceItemBuilder request;
   public final int position;

   public SelectItemListener(List items, ActorListAdapter sheet, MediaDetailActivity activity, AppearanceItemBuilder request, int position) {
      super();
      this.items = items;
      this.sheet = sheet;
      this.activity = activity;
      this.request = request;
      this.position = position;
   }

   public final void onClick(DialogInterface dialog, int which) {
      // which indexes items directly, so items must list entries in the same order as the dialog
      // rows; an index past the end throws.
      ListItem choice = (ListItem)this.items.get(which);
      // The sheet is closed before play is called.
      this.sheet.close();
      AppearanceItemBuilder request = this.request;
      MediaItem item = request.item;
      int stability = MediaDetailActivity.stability;
      this.activity.play(item, request.details, request.options, request.entries, choice, this.position);
   }
}
