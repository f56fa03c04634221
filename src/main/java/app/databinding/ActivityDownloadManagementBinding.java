/*
 * Ties the activity_download_management layout to typed fields: a toolbar, a tab container, a list
 * with an empty-state panel, storage text, a cellular switch with its status text, and a selection
 * label and toggle. inflate builds the view tree and passes it to bind, which looks up all ten
 * children by id in a fixed order. bind either returns a binding with every field set or throws,
 * and it casts the root to LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.melrelio.app.R;

/**
 * Binding for activity_download_management: the root and the views its callers read, each found by the id of its name.
 */
public final class ActivityDownloadManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellularStatus;

  @NonNull
  public final MaterialSwitch cellularSwitch;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind finds rootLayout among the root's descendants, so it is a different view from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView selectionLabel;

  @NonNull
  public final MaterialButton selectionToggle;

  @NonNull
  public final TextView storageInfo;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityDownloadManagementBinding(@NonNull LinearLayout rootView, @NonNull TextView cellularStatus, @NonNull MaterialSwitch cellularSwitch, @NonNull LinearLayout emptyState, @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootLayout, @NonNull TextView selectionLabel, @NonNull MaterialButton selectionToggle, @NonNull TextView storageInfo, @NonNull LinearLayout tabContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cellularStatus = cellularStatus;
    this.cellularSwitch = cellularSwitch;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.selectionLabel = selectionLabel;
    this.selectionToggle = selectionToggle;
    this.storageInfo = storageInfo;
    this.tabContainer = tabContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root has no parent and gets no layout params from
   * one.
   */
  @NonNull
  public static ActivityDownloadManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the root's layout_ attributes are read against it; adding the
    // root is left to the next step, where a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_download_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadManagementBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so a break carries the missing view's id to the throw
    // after the block; if storageInfo is absent, for example, every view before it was found and
    // the error names storageInfo.
    int id;
    missingId: {
      id = R.id.cellularStatus;
      // findChildViewById returns null when no descendant of the root has the id; a view of
      // another type under that id fails this assignment with ClassCastException.
      TextView cellularStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellularStatus == null) {
        break missingId;
      }

      id = R.id.cellularSwitch;
      MaterialSwitch cellularSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cellularSwitch == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.selectionLabel;
      TextView selectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectionLabel == null) {
        break missingId;
      }

      id = R.id.selectionToggle;
      MaterialButton selectionToggle = ViewBindings.findChildViewById(rootView, id);
      if (selectionToggle == null) {
        break missingId;
      }

      id = R.id.storageInfo;
      TextView storageInfo = ViewBindings.findChildViewById(rootView, id);
      if (storageInfo == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast fails if the layout's root is not
      // a LinearLayout.
      return new ActivityDownloadManagementBinding((LinearLayout) rootView, cellularStatus, cellularSwitch, emptyState, recyclerView, rootLayout, selectionLabel, selectionToggle, storageInfo, tabContainer, toolbar);
    }
    // Reached only through a break, with id still holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
