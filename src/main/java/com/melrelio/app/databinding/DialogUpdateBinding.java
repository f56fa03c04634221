/*
 * Binds the nine views of the update dialog layout to final fields on one object: several
 * TextViews, a close ImageView, a LinearLayout, ProgressBar and TextView for download progress,
 * and a change log RecyclerView. Either inflate overload loads R.layout.dialog_update and
 * delegates to bind, and bind can also be called on a tree inflated elsewhere. bind checks each ID
 * in turn and throws on the first one that is absent, so an instance exists only when every field
 * has a view. getRoot exposes the top-level LinearLayout.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnLater and btnUpdate are typed as TextView. If the layout declares either as a type that is
   * not assignable to TextView, the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnLater;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView ivClose;

  /**
   * layoutDownloadProgress, progressDownload and tvDownloadProgress are separate lookups. Each
   * must exist on its own, and nothing here checks how they are nested.
   */
  @NonNull
  public final LinearLayout layoutDownloadProgress;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final RecyclerView rvChangeLog;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvVersionSubtitle;

  @NonNull
  public final TextView tvVersionTitle;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLater,
      @NonNull TextView btnUpdate, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutDownloadProgress, @NonNull ProgressBar progressDownload,
      @NonNull RecyclerView rvChangeLog, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvVersionSubtitle, @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnUpdate = btnUpdate;
    this.ivClose = ivClose;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.progressDownload = progressDownload;
    this.rvChangeLog = rvChangeLog;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvVersionSubtitle = tvVersionSubtitle;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout params but never attaches there. The returned root
    // is therefore the dialog's own LinearLayout, and addView attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the ID that failed. For example, if R.id.iv_close is absent,
    // btn_later and btn_update pass, id becomes R.id.iv_close, the lookup returns null, and
    // control jumps to the message building below.
    missingId: {
      id = R.id.btn_later;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_download_progress;
      LinearLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.rv_change_log;
      RecyclerView rvChangeLog = ViewBindings.findChildViewById(rootView, id);
      if (rvChangeLog == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_version_subtitle;
      TextView tvVersionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root fails here after
      // all nine lookups have succeeded.
      return new DialogUpdateBinding((LinearLayout) rootView, btnLater, btnUpdate, ivClose,
          layoutDownloadProgress, progressDownload, rvChangeLog, tvDownloadProgress,
          tvVersionSubtitle, tvVersionTitle);
    }
    // Resource names come back as package:type/entry, so the exception text pinpoints the missing
    // view by its name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
