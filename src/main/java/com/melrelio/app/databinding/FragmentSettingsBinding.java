/*
 * Binds the fragment_settings layout: a CoordinatorLayout root with a title, three RecyclerViews
 * and an included banner layout. bind resolves the direct views by id and wraps the banner's view
 * in its own ViewSettingsVipBannerBinding. Callers therefore reach the banner's children through
 * vipBanner's fields. Both inflate overloads build the tree and funnel into bind.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rvAboutSettings;

  @NonNull
  public final RecyclerView rvGeneralSettings;

  @NonNull
  public final RecyclerView rvMediaSettings;

  @NonNull
  public final TextView tvTitle;

  /**
   * A nested binding, not a View. Its root is the view found under R.id.vip_banner.
   */
  @NonNull
  public final ViewSettingsVipBannerBinding vipBanner;

  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rvAboutSettings, @NonNull RecyclerView rvGeneralSettings,
      @NonNull RecyclerView rvMediaSettings, @NonNull TextView tvTitle,
      @NonNull ViewSettingsVipBannerBinding vipBanner) {
    this.rootView = rootView;
    this.rvAboutSettings = rvAboutSettings;
    this.rvGeneralSettings = rvGeneralSettings;
    this.rvMediaSettings = rvMediaSettings;
    this.tvTitle = tvTitle;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes LayoutParams. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order about, general, media, title, banner. The first missing one leaves
    // its id in id and breaks to the throw.
    missingId: {
      id = R.id.rv_about_settings;
      RecyclerView rvAboutSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvAboutSettings == null) {
        break missingId;
      }

      id = R.id.rv_general_settings;
      RecyclerView rvGeneralSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvGeneralSettings == null) {
        break missingId;
      }

      id = R.id.rv_media_settings;
      RecyclerView rvMediaSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaSettings == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip_banner;
      // Looked up as a plain View, since the included layout's root type is left to the nested
      // binding. The null check here covers only the include itself.
      View vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }
      // Hands the banner view to ViewSettingsVipBannerBinding.bind, so this method's own message
      // covers only ids declared in this layout.
      ViewSettingsVipBannerBinding binding_vipBanner = ViewSettingsVipBannerBinding.bind(vipBanner);

      return new FragmentSettingsBinding((CoordinatorLayout) rootView, rvAboutSettings,
          rvGeneralSettings, rvMediaSettings, tvTitle, binding_vipBanner);
    }
    // Example: with rv_media_settings absent, the message ends in package:id/rv_media_settings.
    // That is the resource entry name, not the field name rvMediaSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
