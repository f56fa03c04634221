/*
 * Binds the home layout: a FrameLayout root with seven direct view fields plus a nested binding
 * for an included header. inflate builds the tree and calls bind. bind looks up the children in a
 * fixed order, wraps the header view in its own binding, and constructs the result. The first
 * lookup that returns null throws, naming that id. Callers reach header children through the
 * nested binding rather than through fields here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;
import com.melrelio.app.ui.home.HomeAmbientBackdropView;
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

/**
 * Binding for home: the root and the views its callers read, each found by the id of its name.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeAmbientBackdropView backdrop;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout folderPane;

  /**
   * A nested binding rather than a view: it is built by HomeHeaderBinding.bind from the view found
   * under the header id.
   */
  @NonNull
  public final HomeHeaderBinding header;

  @NonNull
  public final HomeSourceSwipeLayout homeSwipeLayout;

  @NonNull
  public final ComposeView overlay;

  @NonNull
  public final ComposeView pane;

  @NonNull
  public final LinearLayout panoramaContainer;

  /**
   * Stores all arguments, the nested header binding included, without checks; bind is the path
   * that ensures each was found.
   */
  public HomeBinding(@NonNull FrameLayout rootView, @NonNull HomeAmbientBackdropView backdrop, @NonNull FrameLayout contentContainer, @NonNull FrameLayout folderPane, @NonNull HomeHeaderBinding header, @NonNull HomeSourceSwipeLayout homeSwipeLayout, @NonNull ComposeView overlay, @NonNull ComposeView pane, @NonNull LinearLayout panoramaContainer) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.contentContainer = contentContainer;
    this.folderPane = folderPane;
    this.header = header;
    this.homeSwipeLayout = homeSwipeLayout;
    this.overlay = overlay;
    this.pane = pane;
    this.panoramaContainer = panoramaContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent serves only for layout params during inflation. The root is added afterwards when
    // attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw, leaving id on the missing view. Lookups run from
    // backdrop through panoramaContainer, so with both folderPane and pane missing, folderPane is
    // reported.
    missingId: {
      id = R.id.backdrop;
      HomeAmbientBackdropView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.folderPane;
      FrameLayout folderPane = ViewBindings.findChildViewById(rootView, id);
      if (folderPane == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View, because its children are bound by the header's own binding
      // class, not here.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the header is bound even if a later id then turns
      // out to be missing and this binding is never built.
      HomeHeaderBinding binding_header = HomeHeaderBinding.bind(header);

      id = R.id.homeSwipeLayout;
      HomeSourceSwipeLayout homeSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeSwipeLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      ComposeView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pane;
      ComposeView pane = ViewBindings.findChildViewById(rootView, id);
      if (pane == null) {
        break missingId;
      }

      id = R.id.panoramaContainer;
      LinearLayout panoramaContainer = ViewBindings.findChildViewById(rootView, id);
      if (panoramaContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if it is
      // not a FrameLayout.
      return new HomeBinding((FrameLayout) rootView, backdrop, contentContainer, folderPane, binding_header, homeSwipeLayout, overlay, pane, panoramaContainer);
    }
    // Converts the id left by the failing lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
