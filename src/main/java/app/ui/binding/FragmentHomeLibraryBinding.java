/*
 * Holds nine views and a SwipeRefreshLayout root: two buttons, two linear layouts, two text views,
 * a progress bar, a RecyclerView and a second SwipeRefreshLayout field. It has no inflate or bind,
 * so the caller supplies every view already found, and the constructor stores them as they are.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class FragmentHomeLibraryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView sectionsRecyclerView;

  /**
   * Has the same type as the root but is a separate parameter; nothing here requires the two to be
   * the same view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * No argument is checked, so passing null leaves a null in a field marked NonNull.
   */
  public FragmentHomeLibraryBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button backButton, @NonNull LinearLayout emptyState, @NonNull LinearLayout statusLayout, @NonNull TextView statusTitle, @NonNull TextView statusText, @NonNull ProgressBar loadingBar, @NonNull Button retryButton, @NonNull RecyclerView sectionsRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyState = emptyState;
    this.statusLayout = statusLayout;
    this.statusTitle = statusTitle;
    this.statusText = statusText;
    this.loadingBar = loadingBar;
    this.retryButton = retryButton;
    this.sectionsRecyclerView = sectionsRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
