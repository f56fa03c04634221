/*
 * Groups the settings screen's views under a CoordinatorLayout root. There is no inflate or bind
 * here, so the caller must create every view, including the nested SupportButtonsBinding, and pass
 * them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A whole nested binding rather than a single view, so its buttons are reached as
   * supportButtons.primaryButton and so on.
   */
  @NonNull
  public final SupportButtonsBinding supportButtons;

  @NonNull
  public final RecyclerView supportRecycler;

  @NonNull
  public final RecyclerView profileRecycler;

  @NonNull
  public final RecyclerView storageRecycler;

  @NonNull
  public final RecyclerView offlineRecycler;

  @NonNull
  public final RecyclerView aboutRecycler;

  @NonNull
  public final NestedScrollView settingsScroll;

  /**
   * The only way to build this class. Nothing checks that the views are related to each other or
   * to rootView, so the caller must pass the matching ones.
   */
  public SettingsFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull SupportButtonsBinding supportButtons, @NonNull RecyclerView supportRecycler, @NonNull RecyclerView profileRecycler, @NonNull RecyclerView storageRecycler, @NonNull RecyclerView offlineRecycler, @NonNull RecyclerView aboutRecycler, @NonNull NestedScrollView settingsScroll) {
    this.rootView = rootView;
    this.supportButtons = supportButtons;
    this.supportRecycler = supportRecycler;
    this.profileRecycler = profileRecycler;
    this.storageRecycler = storageRecycler;
    this.offlineRecycler = offlineRecycler;
    this.aboutRecycler = aboutRecycler;
    this.settingsScroll = settingsScroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
