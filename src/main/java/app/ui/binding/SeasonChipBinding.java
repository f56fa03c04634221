/*
 * Wraps an inflated season_chip layout as a ViewBinding with a LinearLayout root and eleven
 * required child views, including icons, text views, a more button, a poster card and two progress
 * bars. Both inflate overloads go through bind, which searches for each view below the root in
 * field order. It builds the binding only when all eleven are found; the first miss ends the
 * search with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

/**
 * Binding for season_chip: the root and the views its callers read, each found by the id of its name.
 */
public final class SeasonChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final MaterialButton episodeMoreButton;

  @NonNull
  public final TextView episodeOverviewText;

  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialCardView poster;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressDot;

  @NonNull
  public final TextView statusChip;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView watchedIcon;

  /**
   * Takes the views in field order and keeps them as given; the null checks live only in bind.
   */
  public SeasonChipBinding(@NonNull LinearLayout rootView, @NonNull ImageView downloadedIcon, @NonNull MaterialButton episodeMoreButton, @NonNull TextView episodeOverviewText, @NonNull TextView label, @NonNull MaterialCardView poster, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressDot, @NonNull TextView statusChip, @NonNull TextView subtitle, @NonNull TextView title, @NonNull ImageView watchedIcon) {
    this.rootView = rootView;
    this.downloadedIcon = downloadedIcon;
    this.episodeMoreButton = episodeMoreButton;
    this.episodeOverviewText = episodeOverviewText;
    this.label = label;
    this.poster = poster;
    this.progressBar = progressBar;
    this.progressDot = progressDot;
    this.statusChip = statusChip;
    this.subtitle = subtitle;
    this.title = title;
    this.watchedIcon = watchedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent but not attached; addView attaches it only when
    // attachToParent is true, and a null parent fails there.
    View root = inflater.inflate(R.layout.season_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonChipBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and not touched on failure, so after a break it still
    // holds the missing view's id.
    int id;
    // Any null ends this labeled block at once; with poster absent, the six lookups from
    // progressBar on are skipped and the message names poster.
    missingId: {
      id = R.id.downloadedIcon;
      ImageView downloadedIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.episodeMoreButton;
      MaterialButton episodeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (episodeMoreButton == null) {
        break missingId;
      }

      id = R.id.episodeOverviewText;
      TextView episodeOverviewText = ViewBindings.findChildViewById(rootView, id);
      if (episodeOverviewText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.poster;
      // poster is bound as a MaterialCardView; a view of another type under this id throws
      // ClassCastException on assignment instead of breaking out.
      MaterialCardView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressDot;
      // progressBar and progressDot are separate ids, both bound as ProgressBar and both required.
      ProgressBar progressDot = ViewBindings.findChildViewById(rootView, id);
      if (progressDot == null) {
        break missingId;
      }

      id = R.id.statusChip;
      TextView statusChip = ViewBindings.findChildViewById(rootView, id);
      if (statusChip == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watchedIcon;
      ImageView watchedIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchedIcon == null) {
        break missingId;
      }

      // Only reached with all eleven views found; the cast fails if the root is not a
      // LinearLayout.
      return new SeasonChipBinding((LinearLayout) rootView, downloadedIcon, episodeMoreButton, episodeOverviewText, label, poster, progressBar, progressDot, statusChip, subtitle, title, watchedIcon);
    }
    // getResourceName turns the id kept from the failed step into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
