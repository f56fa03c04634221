/*
 * Binds activity_player_engine_updates: app bar, toolbar, scroll view, three engine rows, a status
 * text and a launch button. bind checks each view under the root in turn. It builds exoRow, mdkRow
 * and mpvRow as nested ItemPlayerEngineUpdateBinding objects, so callers reach a row's texts as,
 * for example, mdkRow.playerEngineStatus.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for activity_player_engine_updates: the root and the views its callers read, each found by the id of its name.
 */
public final class ActivityPlayerEngineUpdatesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Each row field wraps the row view found by its own id, with typed access to that row's four
   * texts rather than a plain View.
   */
  @NonNull
  public final ItemPlayerEngineUpdateBinding exoRow;

  @NonNull
  public final MaterialButton launchButton;

  @NonNull
  public final ItemPlayerEngineUpdateBinding mdkRow;

  @NonNull
  public final ItemPlayerEngineUpdateBinding mpvRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityPlayerEngineUpdatesBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ItemPlayerEngineUpdateBinding exoRow, @NonNull MaterialButton launchButton, @NonNull ItemPlayerEngineUpdateBinding mdkRow, @NonNull ItemPlayerEngineUpdateBinding mpvRow, @NonNull NestedScrollView scrollView, @NonNull TextView statusText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.exoRow = exoRow;
    this.launchButton = launchButton;
    this.mdkRow = mdkRow;
    this.mpvRow = mpvRow;
    this.scrollView = scrollView;
    this.statusText = statusText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerEngineUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerEngineUpdatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_player_engine_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerEngineUpdatesBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, break leaves id holding the missing view's id for the single throw
    // below. Lookups run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.exoRow;
      // A row is found by its root view's id, then ItemPlayerEngineUpdateBinding.bind looks up its
      // four texts. A text missing from the row throws from that nested bind and names the text's
      // id, such as playerEngineStatus, not exoRow. Rows after it are then not looked up.
      View exoRowView = ViewBindings.findChildViewById(rootView, id);
      if (exoRowView == null) {
        break missingId;
      }
      ItemPlayerEngineUpdateBinding exoRow = ItemPlayerEngineUpdateBinding.bind(exoRowView);

      id = R.id.launchButton;
      MaterialButton launchButton = ViewBindings.findChildViewById(rootView, id);
      if (launchButton == null) {
        break missingId;
      }

      id = R.id.mdkRow;
      View mdkRowView = ViewBindings.findChildViewById(rootView, id);
      if (mdkRowView == null) {
        break missingId;
      }
      // All three rows share the same text ids. Each nested bind searches only under its own row
      // view, so mdkRow's texts never resolve to exoRow's.
      ItemPlayerEngineUpdateBinding mdkRow = ItemPlayerEngineUpdateBinding.bind(mdkRowView);

      id = R.id.mpvRow;
      View mpvRowView = ViewBindings.findChildViewById(rootView, id);
      if (mpvRowView == null) {
        break missingId;
      }
      ItemPlayerEngineUpdateBinding mpvRow = ItemPlayerEngineUpdateBinding.bind(mpvRowView);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects a CoordinatorLayout root; another root type throws ClassCastException.
      return new ActivityPlayerEngineUpdatesBinding((CoordinatorLayout) rootView, appBar, exoRow, launchButton, mdkRow, mpvRow, scrollView, statusText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
