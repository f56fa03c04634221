/*
 * Wraps the section layout's root LinearLayout and seventeen of its descendant views in typed
 * fields, so callers skip repeated lookups. Both inflate overloads create the layout and pass its
 * root to bind. bind looks up every view in a fixed order and hands them to the constructor, which
 * only stores the references. A layout lacking any one view makes bind throw a
 * NullPointerException naming that id, so bind never returns a half-filled binding. The fields are
 * final, so a binding stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Binding for section: the root and the views its callers read, each found by the id of its name.
 */
public final class SectionBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout headerArea;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar scanProgress;

  @NonNull
  public final LinearLayout subtitleBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final MaterialButton viewAllButton;

  @NonNull
  public final MaterialButton btnRetry;

  /**
   * Stores its arguments as given with no checks. bind is the path that proves every view exists;
   * a direct caller is responsible for passing views from one tree.
   */
  public SectionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton, @NonNull LinearLayout actionsRow, @NonNull LinearLayout emptyContainer, @NonNull LinearLayout errorContainer, @NonNull TextView errorText, @NonNull LinearLayout headerArea, @NonNull LinearLayout loadingLayout, @NonNull LinearLayout loadingView, @NonNull MaterialButton moreButton, @NonNull RecyclerView recyclerView, @NonNull ProgressBar scanProgress, @NonNull LinearLayout subtitleBar, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView tvSectionTitle, @NonNull MaterialButton viewAllButton, @NonNull MaterialButton btnRetry) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionsRow = actionsRow;
    this.emptyContainer = emptyContainer;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.headerArea = headerArea;
    this.loadingLayout = loadingLayout;
    this.loadingView = loadingView;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.scanProgress = scanProgress;
    this.subtitleBar = subtitleBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.tvSectionTitle = tvSectionTitle;
    this.viewAllButton = viewAllButton;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's own layout_ attributes have no parent to resolve against,
   * and the root ends up in no hierarchy until the caller adds it.
   */
  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and done by hand below, so the returned view is this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception comes after the root is
    // already in the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids below. The view itself is cast to
   * LinearLayout at the end, so a root of another type throws ClassCastException even when every
   * child is found.
   */
  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the missing view.
    int id;
    // Every lookup sits inside this labelled block. The first null breaks past the return to the
    // error path and skips all later lookups. If actionButton and moreButton are both absent, only
    // actionButton is reported, because it is checked first.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionsRow;
      LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.headerArea;
      LinearLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanProgress;
      ProgressBar scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.subtitleBar;
      LinearLayout subtitleBar = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBar == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      return new SectionBinding((LinearLayout) rootView, actionButton, actionsRow, emptyContainer, errorContainer, errorText, headerArea, loadingLayout, loadingView, moreButton, recyclerView, scanProgress, subtitleBar, subtitleText, titleText, tvSectionTitle, viewAllButton, btnRetry);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception rather than a null, which keeps the non-null
    // annotations on every field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
