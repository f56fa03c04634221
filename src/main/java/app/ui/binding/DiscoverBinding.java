/*
 * Groups the discovery screen's views: a ConstraintLayout root, the list and its swipe-to-refresh
 * wrapper, a header container, error views with a retry button, a content view and a bottom
 * spacer. The caller finds every view and passes it in; the class does no inflating or lookups,
 * and getRoot returns the root it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class DiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView discoveryList;

  @NonNull
  public final SwipeRefreshLayout discoveryRefresh;

  /**
   * Held as a plain View, so any view class can be passed here.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorTitle;

  /**
   * Also a plain View; its class is not checked.
   */
  @NonNull
  public final View bottomSpacer;

  /**
   * Stores each argument unchanged; nothing ties these views to the root, so keeping them
   * consistent with the layout is up to the caller.
   */
  public DiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView discoveryList, @NonNull SwipeRefreshLayout discoveryRefresh, @NonNull View contentView, @NonNull LinearLayout headerContainer, @NonNull TextView errorMessage, @NonNull MaterialButton retryButton, @NonNull LinearLayout errorContainer, @NonNull TextView errorTitle, @NonNull View bottomSpacer) {
    this.rootView = rootView;
    this.discoveryList = discoveryList;
    this.discoveryRefresh = discoveryRefresh;
    this.contentView = contentView;
    this.headerContainer = headerContainer;
    this.errorMessage = errorMessage;
    this.retryButton = retryButton;
    this.errorContainer = errorContainer;
    this.errorTitle = errorTitle;
    this.bottomSpacer = bottomSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
