/*
 * Groups the library screen's views into one object that callers read through public fields and
 * getRoot. The caller finds eleven views itself and passes them to the constructor, and the
 * constructor adds the header and stats row by searching under the root. No inflate or bind
 * factory is declared here, so the caller inflates the layout and finds those eleven views before
 * constructing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.R;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class ActivityLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout serverCard;

  @NonNull
  public final LinearLayout cloudProviderContainer;

  @NonNull
  public final RecyclerView cloudList;

  @NonNull
  public final RecyclerView sectionList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView cloudEmptyText;

  @NonNull
  public final TextView remoteServerSubtitle;

  @NonNull
  public final TextView sectionsEmptyText;

  @NonNull
  public final TextView serverNameText;

  /** The header over the sections, holding the totals; looked up under the root. */
  @NonNull
  public final LinearLayout headerLayout;

  /** The row of movie and show totals inside the header. */
  @NonNull
  public final LinearLayout statsContainer;

  /**
   * Every argument is stored as given and nothing checks it against the layout, so the non-null
   * marks on these fields depend on what the caller passes.
   */
  public ActivityLibraryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout serverCard, @NonNull LinearLayout cloudProviderContainer, @NonNull RecyclerView cloudList, @NonNull RecyclerView sectionList, @NonNull NestedScrollView scrollView, @NonNull TextView cloudEmptyText, @NonNull TextView remoteServerSubtitle, @NonNull TextView sectionsEmptyText, @NonNull TextView serverNameText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.serverCard = serverCard;
    this.cloudProviderContainer = cloudProviderContainer;
    this.cloudList = cloudList;
    this.sectionList = sectionList;
    this.scrollView = scrollView;
    this.cloudEmptyText = cloudEmptyText;
    this.remoteServerSubtitle = remoteServerSubtitle;
    this.sectionsEmptyText = sectionsEmptyText;
    this.serverNameText = serverNameText;
    // Unlike the other fields, these two are found here with findViewById, which searches the root
    // and every view under it and returns null when no view carries that id.
    this.headerLayout = rootView.findViewById(R.id.library_headerLayout);
    this.statsContainer = rootView.findViewById(R.id.library_statsContainer);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
