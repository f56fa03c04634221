/*
 * Gathers the views of an about screen, rooted in a FrameLayout, into final fields: toolbar and
 * app bar, a card with an icon, version and device-id text, and a notes block with its title.
 * Nothing is looked up here; the constructor only stores what it is given, and getRoot returns the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.ui.common.HMToolbar;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final TextView notesTitleView;

  @NonNull
  public final TextView notesView;

  @NonNull
  public final HMToolbar toolbar;

  @NonNull
  public final TextView deviceIdView;

  @NonNull
  public final TextView versionView;

  public AboutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull CardView card, @NonNull AppBarLayout appBar, @NonNull ImageView iconView, @NonNull LinearLayout notesLayout, @NonNull TextView notesTitleView, @NonNull TextView notesView, @NonNull HMToolbar toolbar, @NonNull TextView deviceIdView, @NonNull TextView versionView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.card = card;
    this.appBar = appBar;
    this.iconView = iconView;
    this.notesLayout = notesLayout;
    this.notesTitleView = notesTitleView;
    this.notesView = notesView;
    this.toolbar = toolbar;
    this.deviceIdView = deviceIdView;
    this.versionView = versionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The return type is FrameLayout rather than View, so callers can use it as one without a
    // cast.
    return rootView;
  }
}
