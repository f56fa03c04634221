/*
 * Binds the webdav_login layout: a CoordinatorLayout root with app bar, toolbar, scroll view, a
 * LinearLayout background, four text inputs, two protocol radio buttons, a password toggle and a
 * login button. Inflating creates the tree and passes it to bind, which resolves thirteen children
 * by id from appBar to usernameInput. The first absent id stops binding with an exception naming
 * it, so any binding returned has every field populated. Callers then read the inputs and attach
 * listeners through the public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Binding for webdav_login: the root and the views its callers read, each found by the id of its name.
 */
public final class WebdavLoginBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EditText hostInput;

  /**
   * httpRadio and httpsRadio are separate fields; nothing here links their checked states, so that
   * is left to the layout or the caller.
   */
  @NonNull
  public final RadioButton httpRadio;

  @NonNull
  public final RadioButton httpsRadio;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final EditText pathInput;

  @NonNull
  public final EditText portInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout topBackground;

  @NonNull
  public final EditText usernameInput;

  /**
   * Assigns all thirteen children and the root as passed, with no id or type checks; bind is the
   * path that verifies them.
   */
  public WebdavLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull EditText hostInput, @NonNull RadioButton httpRadio, @NonNull RadioButton httpsRadio, @NonNull MaterialButton loginButton, @NonNull EditText passwordInput, @NonNull ImageView passwordToggle, @NonNull EditText pathInput, @NonNull EditText portInput, @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout topBackground, @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.hostInput = hostInput;
    this.httpRadio = httpRadio;
    this.httpsRadio = httpsRadio;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.pathInput = pathInput;
    this.portInput = portInput;
    this.scrollView = scrollView;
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
  public static WebdavLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebdavLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false at inflation, so a given parent only supplies layout params. With
    // attachToParent true, addView attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.webdav_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebdavLoginBinding bind(@NonNull View rootView) {
    // Kept in step with each lookup so that after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.hostInput;
      EditText hostInput = ViewBindings.findChildViewById(rootView, id);
      if (hostInput == null) {
        break missingId;
      }

      // Because each result is cast to its declared type, a view with this id that is not a
      // RadioButton throws ClassCastException here instead of the missing-view error.
      id = R.id.httpRadio;
      RadioButton httpRadio = ViewBindings.findChildViewById(rootView, id);
      if (httpRadio == null) {
        break missingId;
      }

      id = R.id.httpsRadio;
      RadioButton httpsRadio = ViewBindings.findChildViewById(rootView, id);
      if (httpsRadio == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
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

      id = R.id.pathInput;
      EditText pathInput = ViewBindings.findChildViewById(rootView, id);
      if (pathInput == null) {
        break missingId;
      }

      id = R.id.portInput;
      EditText portInput = ViewBindings.findChildViewById(rootView, id);
      if (portInput == null) {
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

      // Declared as LinearLayout, so the view with this id must be a LinearLayout or a subclass of
      // it.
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

      // Reached only after all thirteen lookups succeed. A root that is not a CoordinatorLayout
      // makes this cast throw ClassCastException.
      return new WebdavLoginBinding((CoordinatorLayout) rootView, appBar, hostInput, httpRadio, httpsRadio, loginButton, passwordInput, passwordToggle, pathInput, portInput, scrollView, toolbar, topBackground, usernameInput);
    }
    // For example, if pathInput is absent, binding stops there with id equal to R.id.pathInput,
    // and its resource name is appended to the message; the later lookups from portInput on never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
