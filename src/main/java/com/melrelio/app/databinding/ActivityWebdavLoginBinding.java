/*
 * Wraps the view tree of the activity_webdav_login layout so callers reach its fourteen child
 * views through typed final fields instead of repeated lookups. Either inflate overload inflates
 * the layout and hands the root to bind, and bind can also be called directly on a view inflated
 * elsewhere. bind finds every required child in a fixed order, stops at the first absent one and
 * throws a NullPointerException naming it, so a returned binding always holds all fourteen views.
 * The instance keeps no other state; its fields point at views owned by the inflated hierarchy.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

public final class ActivityWebdavLoginBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object passed to bind, after the cast
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final EditText hostEditText;

  @NonNull
  public final RadioButton httpRadioButton;

  @NonNull
  public final RadioButton httpsRadioButton;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final EditText pathEditText;

  @NonNull
  public final EditText portEditText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View topBackground;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Private so that bind is the only way to build an instance, which is what lets every field be
   * non-null: bind calls this only after all fourteen lookups succeed.
   */
  private ActivityWebdavLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton connectButton,
      @NonNull EditText hostEditText, @NonNull RadioButton httpRadioButton,
      @NonNull RadioButton httpsRadioButton, @NonNull EditText nameEditText,
      @NonNull EditText passwordEditText, @NonNull ImageView passwordToggle,
      @NonNull EditText pathEditText, @NonNull EditText portEditText,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull View topBackground, @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectButton = connectButton;
    this.hostEditText = hostEditText;
    this.httpRadioButton = httpRadioButton;
    this.httpsRadioButton = httpsRadioButton;
    this.nameEditText = nameEditText;
    this.passwordEditText = passwordEditText;
    this.passwordToggle = passwordToggle;
    this.pathEditText = pathEditText;
    this.portEditText = portEditText;
    this.scrollView = scrollView;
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
  public static ActivityWebdavLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebdavLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching keeps inflate returning the layout root rather than
    // the parent, while a non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_webdav_login, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root means a layout lacking any required id fails here with the
    // exception from bind.
    return bind(root);
  }

  @NonNull
  public static ActivityWebdavLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found, which the error message reports.
    int id;
    // Each break leaves this block and skips the constructor call, falling through to the throw
    // below; lookups run in the order shown, so only the first missing view is reported.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches all descendants of rootView, not only its direct children, but
      // never matches rootView itself.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.connectButton;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.hostEditText;
      EditText hostEditText = ViewBindings.findChildViewById(rootView, id);
      if (hostEditText == null) {
        break missingId;
      }

      id = R.id.httpRadioButton;
      RadioButton httpRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (httpRadioButton == null) {
        break missingId;
      }

      id = R.id.httpsRadioButton;
      RadioButton httpsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (httpsRadioButton == null) {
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

      id = R.id.pathEditText;
      EditText pathEditText = ViewBindings.findChildViewById(rootView, id);
      if (pathEditText == null) {
        break missingId;
      }

      id = R.id.portEditText;
      EditText portEditText = ViewBindings.findChildViewById(rootView, id);
      if (portEditText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The cast requires the layout's root element to be a CoordinatorLayout; any other root type
      // ends in a ClassCastException rather than the missing-view error.
      return new ActivityWebdavLoginBinding((CoordinatorLayout) rootView, appBar, connectButton,
          hostEditText, httpRadioButton, httpsRadioButton, nameEditText, passwordEditText,
          passwordToggle, pathEditText, portEditText, scrollView, toolbar, topBackground,
          usernameEditText);
    }
    // getResourceName yields the full name in package:type/entry form, so a missing connectButton
    // produces a message ending in id/connectButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
