/*
 * Click listener that submits the episodes selected in the bottom sheet. It reads the owner's
 * selected ids and checks that the view model is ready. It then keeps only episodes that are both
 * selected and valid, submits their ids and dismisses the sheet.
 */
package app.media.detail;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import app.databinding.BottomSheetHolder;
import app.util.format.EpisodeInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AddSelectedClick implements View.OnClickListener {
   public final DetailController owner;

   public AddSelectedClick(DetailController owner) {
      super();
      this.owner = owner;
   }

   public final void onClick(View view) {
      DetailController owner = this.owner;
      AbstractCollection selected = owner.selectedIds;
      // An empty selection ends the click without any message.
      if (!selected.isEmpty()) {
         MediaDetailViewModel viewModel = owner.viewModel;
         boolean ready = viewModel.isReady();
         MediaDetailActivity activity = owner.activity;
         if (!ready) {
            Toast.makeText(activity, 2131886477, 0).show();
         } else {
            Iterable value = (List)viewModel.episodes.getValue();
            Iterable episodes;
            // A null episode list is treated as empty, which leads to the no-match toast.
            if (value == null) {
               episodes = CollectionsKt.emptyList();
            } else {
               episodes = value;
            }

            ArrayList matching = new ArrayList();
            // Iterating episodes rather than selected keeps the submitted ids in episode-list
            // order. Example: with selected {5, 9} and episode ids [3, 5, 9] where 9 is invalid,
            // matching is [5] and [5] is submitted.
            for (Object candidate : episodes) {
               EpisodeInfo episode = (EpisodeInfo)candidate;
               if (selected.contains(episode.getId()) && episode.isValid()) {
                  matching.add(candidate);
               }
            }

            if (matching.isEmpty()) {
               Toast.makeText(activity, 2131886476, 0).show();
            } else {
               ArrayList ids = new ArrayList(CollectionsKt.i(matching));
               for (Object candidate : matching) {
                  EpisodeInfo episode = (EpisodeInfo)candidate;
                  ids.add(episode.getId());
               }

               viewModel.submit(ids);
               BottomSheetHolder holder = owner.sheetHolder;
               // The sheet holder may already be null after a dismissal; then only the submit
               // happens. Selected ids are not cleared here.
               if (holder != null) {
                  ((BottomSheetDialog)holder.dialog).dismiss();
               }

            }
         }
      }
   }
}
