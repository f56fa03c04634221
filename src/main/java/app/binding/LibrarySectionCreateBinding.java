/*
 * Inflates library_section_create and binds seventeen views under a CoordinatorLayout root into
 * one ViewBinding. Both inflate overloads inflate without attaching and pass the root to bind.
 * bind looks up each view in field order and stops at the first one that is absent. The failure
 * message carries that view's resource name, so a layout edit that drops or renames an id shows up
 * at the first bind rather than later at a use site.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Binding for library_section_create: the root and the views its callers read, each found by the id of its name.
 */
public final class LibrarySectionCreateBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout, and bind casts the inflated root to this type, so the layout's root
   * element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton buttonAddFolder;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final MaterialCardView cardMovie;

  @NonNull
  public final MaterialCardView cardTv;

  @NonNull
  public final EditText etSectionName;

  @NonNull
  public final TextView labelMediaType;

  @NonNull
  public final ProgressBar progressBarSave;

  @NonNull
  public final RecyclerView recyclerViewFolders;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout stepFolders;

  @NonNull
  public final TextView stepName;

  @NonNull
  public final TextView stepType;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textEmptyFolders;

  @NonNull
  public final TextView textNext;

  /**
   * Takes the root and the seventeen views in field order and does no lookups or checks. Only bind
   * verifies that each view is present before it calls this.
   */
  public LibrarySectionCreateBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout bottomBar, @NonNull MaterialButton buttonAddFolder, @NonNull MaterialButton buttonNext, @NonNull MaterialCardView cardMovie, @NonNull MaterialCardView cardTv, @NonNull EditText etSectionName, @NonNull TextView labelMediaType, @NonNull ProgressBar progressBarSave, @NonNull RecyclerView recyclerViewFolders, @NonNull NestedScrollView scrollView, @NonNull LinearLayout stepFolders, @NonNull TextView stepName, @NonNull TextView stepType, @NonNull TextView textCancel, @NonNull TextView textEmptyFolders, @NonNull TextView textNext) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.buttonAddFolder = buttonAddFolder;
    this.buttonNext = buttonNext;
    this.cardMovie = cardMovie;
    this.cardTv = cardTv;
    this.etSectionName = etSectionName;
    this.labelMediaType = labelMediaType;
    this.progressBarSave = progressBarSave;
    this.recyclerViewFolders = recyclerViewFolders;
    this.scrollView = scrollView;
    this.stepFolders = stepFolders;
    this.stepName = stepName;
    this.stepType = stepType;
    this.textCancel = textCancel;
    this.textEmptyFolders = textEmptyFolders;
    this.textNext = textNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static LibrarySectionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrarySectionCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed on to inflate. With true, inflate would return parent instead
    // of the layout's root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.library_section_create, parent, false);
    // Adding the view by hand after inflating keeps root pointing at the layout's own root. parent
    // must be non-null on this branch, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrarySectionCreateBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after any break the code below the block can
    // name the view that was absent.
    int id;
    // Lookups run in field order and the first null breaks out, so only the first missing view is
    // reported even when several are gone. For example, with both cardTv and textNext absent, the
    // message names cardTv, because cardTv is checked sixth and textNext last.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the root's descendants and returns the type of the local
      // variable. A view with the right id but a different class fails at this assignment with
      // ClassCastException, not through the missing-id path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.buttonAddFolder;
      MaterialButton buttonAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFolder == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.cardMovie;
      MaterialCardView cardMovie = ViewBindings.findChildViewById(rootView, id);
      if (cardMovie == null) {
        break missingId;
      }

      id = R.id.cardTv;
      MaterialCardView cardTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTv == null) {
        break missingId;
      }

      id = R.id.etSectionName;
      EditText etSectionName = ViewBindings.findChildViewById(rootView, id);
      if (etSectionName == null) {
        break missingId;
      }

      id = R.id.labelMediaType;
      TextView labelMediaType = ViewBindings.findChildViewById(rootView, id);
      if (labelMediaType == null) {
        break missingId;
      }

      id = R.id.progressBarSave;
      ProgressBar progressBarSave = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSave == null) {
        break missingId;
      }

      id = R.id.recyclerViewFolders;
      RecyclerView recyclerViewFolders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFolders == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stepFolders;
      LinearLayout stepFolders = ViewBindings.findChildViewById(rootView, id);
      if (stepFolders == null) {
        break missingId;
      }

      id = R.id.stepName;
      TextView stepName = ViewBindings.findChildViewById(rootView, id);
      if (stepName == null) {
        break missingId;
      }

      id = R.id.stepType;
      TextView stepType = ViewBindings.findChildViewById(rootView, id);
      if (stepType == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textEmptyFolders;
      TextView textEmptyFolders = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyFolders == null) {
        break missingId;
      }

      id = R.id.textNext;
      TextView textNext = ViewBindings.findChildViewById(rootView, id);
      if (textNext == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded. The root cast then needs a
      // CoordinatorLayout root.
      return new LibrarySectionCreateBinding((CoordinatorLayout) rootView, appBar, bottomBar, buttonAddFolder, buttonNext, cardMovie, cardTv, etSectionName, labelMediaType, progressBarSave, recyclerViewFolders, scrollView, stepFolders, stepName, stepType, textCancel, textEmptyFolders, textNext);
    }
    // Reached only through a break, so id holds an id that was looked up and not found.
    // getResourceName gives it as package:type/entry, so the message shows the id as the layout
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
