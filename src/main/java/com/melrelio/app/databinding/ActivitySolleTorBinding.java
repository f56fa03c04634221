/*
 * Binds a server sign-in form under an app bar and toolbar. It has text inputs for name, address
 * and credentials, a scheme choice, a proxy switch, a playback preference dropdown and a connect
 * button. inflate loads the layout detached, attaches it when asked, and hands the root to bind.
 * bind resolves sixteen ids in alphabetical order, returning a binding only when all are present.
 * Otherwise it throws with the first missing id's resource name.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.melrelio.app.R;

public final class ActivitySolleTorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found at R.id.appBarLayout, whereas the other bindings here use R.id.appBar for their app bar.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A plain Button at R.id.connectButton would fail the lookup with ClassCastException, since it
   * is not a MaterialButton.
   */
  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final MaterialSwitch disableProxySwitch;

  @NonNull
  public final EditText hostEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText passwordEditText;

  /**
   * An ImageView found separately from passwordEditText. The binding adds no click handling that
   * links the two.
   */
  @NonNull
  public final ImageView passwordToggle;

  /**
   * An AutoCompleteTextView, so a Material subclass of it at this id also passes the lookup.
   */
  @NonNull
  public final AutoCompleteTextView playbackPreferenceDropdown;

  /**
   * A plain EditText: the binding hands over raw text only, so any parsing of a port number
   * happens in the caller.
   */
  @NonNull
  public final EditText portEditText;

  /**
   * radioHttp, radioHttps and schemeRadioGroup are each found by their own id. The binding does
   * not check that both buttons belong to the group, so the checked state can be read from the
   * group or from each button.
   */
  @NonNull
  public final RadioButton radioHttp;

  @NonNull
  public final RadioButton radioHttps;

  @NonNull
  public final RadioGroup schemeRadioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View topBackground;

  @NonNull
  public final EditText usernameEditText;

  private ActivitySolleTorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton connectButton,
      @NonNull NestedScrollView contentScrollView, @NonNull MaterialSwitch disableProxySwitch,
      @NonNull EditText hostEditText, @NonNull EditText nameEditText,
      @NonNull EditText passwordEditText, @NonNull ImageView passwordToggle,
      @NonNull AutoCompleteTextView playbackPreferenceDropdown, @NonNull EditText portEditText,
      @NonNull RadioButton radioHttp, @NonNull RadioButton radioHttps,
      @NonNull RadioGroup schemeRadioGroup, @NonNull MaterialToolbar toolbar,
      @NonNull View topBackground, @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.connectButton = connectButton;
    this.contentScrollView = contentScrollView;
    this.disableProxySwitch = disableProxySwitch;
    this.hostEditText = hostEditText;
    this.nameEditText = nameEditText;
    this.passwordEditText = passwordEditText;
    this.passwordToggle = passwordToggle;
    this.playbackPreferenceDropdown = playbackPreferenceDropdown;
    this.portEditText = portEditText;
    this.radioHttp = radioHttp;
    this.radioHttps = radioHttps;
    this.schemeRadioGroup = schemeRadioGroup;
    this.toolbar = toolbar;
    this.topBackground = topBackground;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySolleTorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySolleTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root for bind. A true flag with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_emby_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySolleTorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Sixteen lookups run in alphabetical order of id name, and each overwrites id before it runs.
    // For example, if hostEditText and usernameEditText are both missing, the message names
    // hostEditText.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.connectButton;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.disableProxySwitch;
      MaterialSwitch disableProxySwitch = ViewBindings.findChildViewById(rootView, id);
      if (disableProxySwitch == null) {
        break missingId;
      }

      id = R.id.hostEditText;
      EditText hostEditText = ViewBindings.findChildViewById(rootView, id);
      if (hostEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.playbackPreferenceDropdown;
      // The lookup's type comes from this variable. A view of another type at this id throws
      // ClassCastException instead of reaching the missing-view message.
      AutoCompleteTextView playbackPreferenceDropdown = ViewBindings.findChildViewById(rootView, id);
      if (playbackPreferenceDropdown == null) {
        break missingId;
      }

      id = R.id.portEditText;
      EditText portEditText = ViewBindings.findChildViewById(rootView, id);
      if (portEditText == null) {
        break missingId;
      }

      id = R.id.radioHttp;
      RadioButton radioHttp = ViewBindings.findChildViewById(rootView, id);
      if (radioHttp == null) {
        break missingId;
      }

      id = R.id.radioHttps;
      RadioButton radioHttps = ViewBindings.findChildViewById(rootView, id);
      if (radioHttps == null) {
        break missingId;
      }

      id = R.id.schemeRadioGroup;
      // The RadioGroup is looked up after both of its buttons, following the alphabetical order of
      // the ids.
      RadioGroup schemeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (schemeRadioGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.usernameEditText;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // CoordinatorLayout, even when all sixteen lookups succeeded.
      return new ActivitySolleTorBinding((CoordinatorLayout) rootView, appBarLayout, connectButton,
          contentScrollView, disableProxySwitch, hostEditText, nameEditText, passwordEditText,
          passwordToggle, playbackPreferenceDropdown, portEditText, radioHttp, radioHttps,
          schemeRadioGroup, toolbar, topBackground, usernameEditText);
    }
    // id is the first failing lookup's id, and getResourceName turns it into its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
