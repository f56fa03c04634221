/*
 * Binds the solle_tor layout, whose root is a CoordinatorLayout, to fourteen typed descendant
 * views. Inflation always goes through bind, which looks up each view in one fixed order and
 * builds the binding only once all are found. The constructor just stores the references. Any
 * missing view ends bind with a NullPointerException carrying that view's resource name, so a
 * binding from bind never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Binding for solle_tor: the root and the views its callers read, each found by the id of its name.
 */
public final class SolleTorBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a CoordinatorLayout, the same type bind casts the root
   * to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final EditText hostInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final MaterialSwitch optionSwitch;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final AutoCompleteTextView playModeDropdown;

  @NonNull
  public final EditText portInput;

  @NonNull
  public final RadioGroup schemeGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout topBackground;

  @NonNull
  public final EditText usernameInput;

  /**
   * Takes the views in the order bind finds them. Nothing here checks them, so a binding built
   * directly is only as complete as its caller makes it.
   */
  public SolleTorBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton connectButton, @NonNull NestedScrollView contentScrollView, @NonNull EditText hostInput, @NonNull EditText nameInput, @NonNull MaterialSwitch optionSwitch, @NonNull EditText passwordInput, @NonNull ImageView passwordToggle, @NonNull AutoCompleteTextView playModeDropdown, @NonNull EditText portInput, @NonNull RadioGroup schemeGroup, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout topBackground, @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.connectButton = connectButton;
    this.contentScrollView = contentScrollView;
    this.hostInput = hostInput;
    this.nameInput = nameInput;
    this.optionSwitch = optionSwitch;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.playModeDropdown = playModeDropdown;
    this.portInput = portInput;
    this.schemeGroup = schemeGroup;
    this.toolbar = toolbar;
    this.topBackground = topBackground;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolleTorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the
    // returned root is in no hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolleTorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached. When attachToParent is true the parent is added to by hand below,
    // which needs a non-null parent. Either way the layout's root is returned, not the parent.
    View root = inflater.inflate(R.layout.solle_tor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent id in the order below. appBarLayout is checked first and
   * usernameInput last, so if both are missing the message names appBarLayout.
   */
  @NonNull
  public static SolleTorBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path after the block reads the id that failed.
    int id;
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

      id = R.id.hostInput;
      EditText hostInput = ViewBindings.findChildViewById(rootView, id);
      if (hostInput == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.optionSwitch;
      MaterialSwitch optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.playModeDropdown;
      AutoCompleteTextView playModeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (playModeDropdown == null) {
        break missingId;
      }

      id = R.id.portInput;
      EditText portInput = ViewBindings.findChildViewById(rootView, id);
      if (portInput == null) {
        break missingId;
      }

      id = R.id.schemeGroup;
      RadioGroup schemeGroup = ViewBindings.findChildViewById(rootView, id);
      if (schemeGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBackground;
      LinearLayout topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.usernameInput;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // The cast needs the passed view itself to be a CoordinatorLayout. Any other root throws
      // ClassCastException here, even after every lookup succeeded.
      return new SolleTorBinding((CoordinatorLayout) rootView, appBarLayout, connectButton, contentScrollView, hostInput, nameInput, optionSwitch, passwordInput, passwordToggle, playModeDropdown, portInput, schemeGroup, toolbar, topBackground, usernameInput);
    }
    // getResourceName gives the package-qualified name of the id, and the exception message
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
