/*
 * Gives the episode picker row code direct fields for the fourteen child views of
 * episode_download_item, so rows are not searched by id on every bind. Both inflate overloads
 * build the view tree unattached, add it to the parent only when asked, then pass the root to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when every one
 * is found; otherwise it throws, naming the first id that was missing. The root has to be a
 * FrameLayout, since bind casts it.
 */
package app.catalog2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

/**
 * Binding for episode_download_item: one episode row of the download picker sheet.
 */
public final class EpisodeItemBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, which satisfies ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final TextView selectedBadge;

  @NonNull
  public final TextView episodeCode;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout downloadBar;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView watchedBadge;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View placeholder;

  /**
   * Stores the views exactly as given, with no checks, so a caller other than bind must pass views
   * that belong to the same row.
   */
  public EpisodeItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card, @NonNull ImageView poster, @NonNull View overlay, @NonNull TextView stateLabel, @NonNull TextView selectedBadge, @NonNull TextView episodeCode, @NonNull TextView titleText, @NonNull TextView statusText, @NonNull LinearLayout downloadBar, @NonNull ImageView downloadIcon, @NonNull TextView progressText, @NonNull ImageView watchedBadge, @NonNull ImageView playButton, @NonNull View placeholder) {
    this.rootView = rootView;
    this.card = card;
    this.poster = poster;
    this.overlay = overlay;
    this.stateLabel = stateLabel;
    this.selectedBadge = selectedBadge;
    this.episodeCode = episodeCode;
    this.titleText = titleText;
    this.statusText = statusText;
    this.downloadBar = downloadBar;
    this.downloadIcon = downloadIcon;
    this.progressText = progressText;
    this.watchedBadge = watchedBadge;
    this.playButton = playButton;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout params generated from a parent.
   */
  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached so that the row itself, not the parent, is returned and handed to
    // bind; the parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.episode_download_item, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the error names the view that was
    // absent.
    int id;
    // Any lookup that returns null breaks out of this block to the throw; only a full pass returns
    // a binding.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.stateLabel;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.selectedBadge;
      TextView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      id = R.id.episodeCode;
      TextView episodeCode = ViewBindings.findChildViewById(rootView, id);
      if (episodeCode == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.downloadBar;
      LinearLayout downloadBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadBar == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.watchedBadge;
      ImageView watchedBadge = ViewBindings.findChildViewById(rootView, id);
      if (watchedBadge == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a FrameLayout.
      return new EpisodeItemBinding((FrameLayout) rootView, card, poster, overlay, stateLabel, selectedBadge, episodeCode, titleText, statusText, downloadBar, downloadIcon, progressText, watchedBadge, playButton, placeholder);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which id is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
