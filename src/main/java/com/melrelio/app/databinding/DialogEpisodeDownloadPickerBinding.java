/*
 * Holds typed references to the views of the episode download picker dialog layout, so callers
 * reach them without repeated lookups. Either inflate overload inflates
 * R.layout.dialog_episode_download_picker and passes the tree to bind, and bind can also be called
 * on a tree the caller already has. bind looks up thirteen child views by ID and stores the root
 * itself as episodeDownloadPickerRoot, so a binding it returns never holds a null field. getRoot
 * returns that same root LinearLayout.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

public final class DialogEpisodeDownloadPickerBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the inflated tree. It is the same object that bind also stores
   * in episodeDownloadPickerRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseEpisodeDownloadPicker;

  @NonNull
  public final TextView btnEpisodeDownloadClear;

  @NonNull
  public final TextView btnEpisodeDownloadSelectAll;

  @NonNull
  public final TextView btnEpisodeDownloadSelectUnwatched;

  @NonNull
  public final MaterialButton btnEpisodeDownloadStart;

  /**
   * This field is not found by an ID lookup. bind fills it with the root view cast to
   * LinearLayout, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout episodeDownloadPickerRoot;

  @NonNull
  public final LinearLayout layoutEpisodeDownloadSeasons;

  @NonNull
  public final ProgressBar progressEpisodeDownloadPicker;

  @NonNull
  public final RecyclerView recyclerEpisodeDownloadPicker;

  @NonNull
  public final HorizontalScrollView scrollEpisodeDownloadSeasons;

  @NonNull
  public final TextView textEpisodeDownloadPickerEmpty;

  @NonNull
  public final TextView textEpisodeDownloadPickerSubtitle;

  @NonNull
  public final TextView textEpisodeDownloadPickerTitle;

  @NonNull
  public final TextView textEpisodeDownloadSelectedCount;

  /**
   * Private, so every instance comes from bind, which has already found each argument. The
   * constructor only stores the references.
   */
  private DialogEpisodeDownloadPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseEpisodeDownloadPicker,
      @NonNull TextView btnEpisodeDownloadClear,
      @NonNull TextView btnEpisodeDownloadSelectAll,
      @NonNull TextView btnEpisodeDownloadSelectUnwatched,
      @NonNull MaterialButton btnEpisodeDownloadStart,
      @NonNull LinearLayout episodeDownloadPickerRoot,
      @NonNull LinearLayout layoutEpisodeDownloadSeasons,
      @NonNull ProgressBar progressEpisodeDownloadPicker,
      @NonNull RecyclerView recyclerEpisodeDownloadPicker,
      @NonNull HorizontalScrollView scrollEpisodeDownloadSeasons,
      @NonNull TextView textEpisodeDownloadPickerEmpty,
      @NonNull TextView textEpisodeDownloadPickerSubtitle,
      @NonNull TextView textEpisodeDownloadPickerTitle,
      @NonNull TextView textEpisodeDownloadSelectedCount) {
    this.rootView = rootView;
    this.btnCloseEpisodeDownloadPicker = btnCloseEpisodeDownloadPicker;
    this.btnEpisodeDownloadClear = btnEpisodeDownloadClear;
    this.btnEpisodeDownloadSelectAll = btnEpisodeDownloadSelectAll;
    this.btnEpisodeDownloadSelectUnwatched = btnEpisodeDownloadSelectUnwatched;
    this.btnEpisodeDownloadStart = btnEpisodeDownloadStart;
    this.episodeDownloadPickerRoot = episodeDownloadPickerRoot;
    this.layoutEpisodeDownloadSeasons = layoutEpisodeDownloadSeasons;
    this.progressEpisodeDownloadPicker = progressEpisodeDownloadPicker;
    this.recyclerEpisodeDownloadPicker = recyclerEpisodeDownloadPicker;
    this.scrollEpisodeDownloadSeasons = scrollEpisodeDownloadSeasons;
    this.textEpisodeDownloadPickerEmpty = textEpisodeDownloadPickerEmpty;
    this.textEpisodeDownloadPickerSubtitle = textEpisodeDownloadPickerSubtitle;
    this.textEpisodeDownloadPickerTitle = textEpisodeDownloadPickerTitle;
    this.textEpisodeDownloadSelectedCount = textEpisodeDownloadSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEpisodeDownloadPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEpisodeDownloadPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params that fit it.
    // attachToRoot is always false, so inflate returns the inflated root rather than the parent,
    // and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_episode_download_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEpisodeDownloadPickerBinding bind(@NonNull View rootView) {
    // Each step writes the ID it is about to search for into id before the lookup. After a break,
    // this variable therefore names exactly the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    // Only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.btn_close_episode_download_picker;
      ImageView btnCloseEpisodeDownloadPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseEpisodeDownloadPicker == null) {
        break missingId;
      }

      id = R.id.btn_episode_download_clear;
      TextView btnEpisodeDownloadClear = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodeDownloadClear == null) {
        break missingId;
      }

      id = R.id.btn_episode_download_select_all;
      TextView btnEpisodeDownloadSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodeDownloadSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_episode_download_select_unwatched;
      TextView btnEpisodeDownloadSelectUnwatched = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodeDownloadSelectUnwatched == null) {
        break missingId;
      }

      id = R.id.btn_episode_download_start;
      MaterialButton btnEpisodeDownloadStart = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodeDownloadStart == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException at this point, unless one of the five earlier lookups has already
      // broken out.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.layout_episode_download_seasons;
      LinearLayout layoutEpisodeDownloadSeasons = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpisodeDownloadSeasons == null) {
        break missingId;
      }

      id = R.id.progress_episode_download_picker;
      ProgressBar progressEpisodeDownloadPicker = ViewBindings.findChildViewById(rootView, id);
      if (progressEpisodeDownloadPicker == null) {
        break missingId;
      }

      id = R.id.recycler_episode_download_picker;
      RecyclerView recyclerEpisodeDownloadPicker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEpisodeDownloadPicker == null) {
        break missingId;
      }

      id = R.id.scroll_episode_download_seasons;
      HorizontalScrollView scrollEpisodeDownloadSeasons = ViewBindings.findChildViewById(rootView, id);
      if (scrollEpisodeDownloadSeasons == null) {
        break missingId;
      }

      id = R.id.text_episode_download_picker_empty;
      TextView textEpisodeDownloadPickerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEpisodeDownloadPickerEmpty == null) {
        break missingId;
      }

      id = R.id.text_episode_download_picker_subtitle;
      TextView textEpisodeDownloadPickerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEpisodeDownloadPickerSubtitle == null) {
        break missingId;
      }

      id = R.id.text_episode_download_picker_title;
      TextView textEpisodeDownloadPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEpisodeDownloadPickerTitle == null) {
        break missingId;
      }

      id = R.id.text_episode_download_selected_count;
      TextView textEpisodeDownloadSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (textEpisodeDownloadSelectedCount == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. Both casts yield the same object.
      return new DialogEpisodeDownloadPickerBinding((LinearLayout) rootView,
          btnCloseEpisodeDownloadPicker, btnEpisodeDownloadClear, btnEpisodeDownloadSelectAll,
          btnEpisodeDownloadSelectUnwatched, btnEpisodeDownloadStart, rootView_,
          layoutEpisodeDownloadSeasons, progressEpisodeDownloadPicker,
          recyclerEpisodeDownloadPicker, scrollEpisodeDownloadSeasons,
          textEpisodeDownloadPickerEmpty, textEpisodeDownloadPickerSubtitle,
          textEpisodeDownloadPickerTitle, textEpisodeDownloadSelectedCount);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // view. For example, a layout without btn_episode_download_start fails the fifth lookup, and
    // the message ends in id/btn_episode_download_start.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals a layout that does not match this binding. Nothing catches it here, so
    // it propagates out of bind and out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
