/*
 * Wraps an inflated search layout as a ViewBinding with a LinearLayout root and eight required
 * child views, among them two separate toolbars, two buttons, an edit text and a ComposeView. bind
 * searches for each below the root in field order and builds the binding only when every one is
 * found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for search: the root and the views its callers read, each found by the id of its name.
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton clearBtn;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final MaterialButton searchBtn;

  @NonNull
  public final ComposeView searchComposeView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LinearLayout searchField;

  @NonNull
  public final MaterialToolbar searchToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the eight views as given; only bind checks them before calling this.
   */
  public SearchBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton clearBtn, @NonNull LinearLayout searchBar, @NonNull MaterialButton searchBtn, @NonNull ComposeView searchComposeView, @NonNull EditText searchEditText, @NonNull LinearLayout searchField, @NonNull MaterialToolbar searchToolbar, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.searchBar = searchBar;
    this.searchBtn = searchBtn;
    this.searchComposeView = searchComposeView;
    this.searchEditText = searchEditText;
    this.searchField = searchField;
    this.searchToolbar = searchToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false has the inflater build layout parameters from parent without
    // adding the root; addView then attaches it only on request, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out and the rest are skipped; if searchEditText is absent,
    // searchField and both toolbars after it are never searched, and the message names
    // searchEditText.
    missingId: {
      id = R.id.clearBtn;
      MaterialButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      MaterialButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchComposeView;
      ComposeView searchComposeView = ViewBindings.findChildViewById(rootView, id);
      if (searchComposeView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchField;
      LinearLayout searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // searchToolbar and toolbar are distinct ids, and each must be present on its own.
      id = R.id.searchToolbar;
      MaterialToolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight were found; the root must be a LinearLayout for this cast.
      return new SearchBinding((LinearLayout) rootView, clearBtn, searchBar, searchBtn, searchComposeView, searchEditText, searchField, searchToolbar, toolbar);
    }
    // The id left in id at the break is turned into its full resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
