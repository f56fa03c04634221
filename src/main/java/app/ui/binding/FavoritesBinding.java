/*
 * Groups eight views and their ConstraintLayout root as final fields: two lists, a progress bar, a
 * swipe-refresh layout, a card and three linear layouts. It has no inflate or bind, so whoever
 * calls the constructor must already have found every view; the binding only stores them and
 * returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class FavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CardView emptyView;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView mediaGrid;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final RecyclerView sourceList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * No argument is checked, so a null passed here stays in its field despite the NonNull mark and
   * fails only when a caller uses it.
   */
  public FavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentContainer, @NonNull CardView emptyView, @NonNull LinearLayout emptyContent, @NonNull ProgressBar progressBar, @NonNull RecyclerView mediaGrid, @NonNull LinearLayout sourceContainer, @NonNull RecyclerView sourceList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.emptyContent = emptyContent;
    this.progressBar = progressBar;
    this.mediaGrid = mediaGrid;
    this.sourceContainer = sourceContainer;
    this.sourceList = sourceList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
