/*
 * Binds folder_picker, a CoordinatorLayout layout with nineteen children found by id. Among them
 * are a RecyclerView, a NestedScrollView, a MaterialCardView, a MaterialButton, a ProgressBar, an
 * AppBarLayout and a set of LinearLayouts, TextViews and plain views. inflate builds the tree and
 * defers to bind. bind resolves every child in a fixed order, and any missing child stops
 * construction with an exception naming it. The holder's fields are public and final, so callers
 * read them directly, and the class adds nothing beyond lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

/**
 * Binding for folder_picker: the root and the views its callers read, each found by the id of its name.
 */
public final class FolderPickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout breadcrumbContainer;

  @NonNull
  public final TextView breadcrumbLabel;

  @NonNull
  public final NestedScrollView breadcrumbScroll;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final MaterialCardView currentFolderCard;

  @NonNull
  public final TextView currentFolderPath;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup; callers cast if
   * they need a subtype.
   */
  @NonNull
  public final View emptyFolder;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout errorState;

  @NonNull
  public final ImageView ivCurrentCheck;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvFolders;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCurrentFolderStatus;

  /**
   * Twenty views are matched to fields purely by position. bottomBar, breadcrumbContainer,
   * emptyState and errorState are all LinearLayouts, and most of the rest are TextViews, so
   * swapping two arguments of the same type compiles and binds the wrong view.
   */
  public FolderPickerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout bottomBar, @NonNull LinearLayout breadcrumbContainer, @NonNull TextView breadcrumbLabel, @NonNull NestedScrollView breadcrumbScroll, @NonNull MaterialButton confirmButton, @NonNull TextView countLabel, @NonNull MaterialCardView currentFolderCard, @NonNull TextView currentFolderPath, @NonNull View emptyFolder, @NonNull LinearLayout emptyState, @NonNull TextView errorMessage, @NonNull LinearLayout errorState, @NonNull ImageView ivCurrentCheck, @NonNull ProgressBar progress, @NonNull RecyclerView rvFolders, @NonNull TextView selectedCount, @NonNull TextView title, @NonNull TextView tvCurrentFolderStatus) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.breadcrumbContainer = breadcrumbContainer;
    this.breadcrumbLabel = breadcrumbLabel;
    this.breadcrumbScroll = breadcrumbScroll;
    this.confirmButton = confirmButton;
    this.countLabel = countLabel;
    this.currentFolderCard = currentFolderCard;
    this.currentFolderPath = currentFolderPath;
    this.emptyFolder = emptyFolder;
    this.emptyState = emptyState;
    this.errorMessage = errorMessage;
    this.errorState = errorState;
    this.ivCurrentCheck = ivCurrentCheck;
    this.progress = progress;
    this.rvFolders = rvFolders;
    this.selectedCount = selectedCount;
    this.title = title;
    this.tvCurrentFolderStatus = tvCurrentFolderStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent-made layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent, while bind needs the
    // layout's own root. Passing parent still lets it generate layout params for that root.
    View root = inflater.inflate(R.layout.folder_picker, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderPickerBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before searching, so a break carries the failing id out of the block.
    // Checks stop at the first gap: if emptyState and errorState are both absent, only emptyState
    // is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.breadcrumbContainer;
      LinearLayout breadcrumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbContainer == null) {
        break missingId;
      }

      id = R.id.breadcrumbLabel;
      TextView breadcrumbLabel = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbLabel == null) {
        break missingId;
      }

      id = R.id.breadcrumbScroll;
      // The expected class comes from the local variable's type. A view with this id that is not a
      // NestedScrollView throws ClassCastException here instead of taking the missing-view path.
      NestedScrollView breadcrumbScroll = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbScroll == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.countLabel;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.currentFolderCard;
      MaterialCardView currentFolderCard = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderCard == null) {
        break missingId;
      }

      id = R.id.currentFolderPath;
      TextView currentFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderPath == null) {
        break missingId;
      }

      id = R.id.emptyFolder;
      // Declared as View, this lookup can fail only by absence, never by class mismatch.
      View emptyFolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolder == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorState;
      LinearLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.ivCurrentCheck;
      ImageView ivCurrentCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentCheck == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvFolders;
      RecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.selectedCount;
      TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCurrentFolderStatus;
      TextView tvCurrentFolderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFolderStatus == null) {
        break missingId;
      }

      // Runs only when all nineteen lookups succeeded. The cast assumes the layout's root is a
      // CoordinatorLayout.
      return new FolderPickerBinding((CoordinatorLayout) rootView, appBar, bottomBar, breadcrumbContainer, breadcrumbLabel, breadcrumbScroll, confirmButton, countLabel, currentFolderCard, currentFolderPath, emptyFolder, emptyState, errorMessage, errorState, ivCurrentCheck, progress, rvFolders, selectedCount, title, tvCurrentFolderStatus);
    }
    // getResourceName turns the int id into its package:type/name form for the message. An unknown
    // id throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
