/*
 * Binds the smb_login layout: a CoordinatorLayout root with an app bar, toolbar, scroll view, four
 * text inputs, a password toggle image and a login button. The inflate overloads create the tree
 * and pass it to bind, which resolves ten children by id in alphabetical order from appBar to
 * usernameInput. Lookup stops at the first id that is absent, and an exception names it, so a
 * returned binding always has every field set. The fields are public and final, so callers read
 * inputs and wire the button directly on them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binding for smb_login: the root and the views its callers read, each found by the id of its name.
 */
public final class SmbLoginBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EditText domainInput;

  @NonNull
  public final EditText hostInput;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final EditText portInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EditText usernameInput;

  /**
   * Takes all ten children plus the root as given; only bind guarantees they come from one
   * inflated smb_login tree.
   */
  public SmbLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull EditText domainInput, @NonNull EditText hostInput, @NonNull MaterialButton loginButton, @NonNull EditText passwordInput, @NonNull ImageView passwordToggle, @NonNull EditText portInput, @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar, @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.domainInput = domainInput;
    this.hostInput = hostInput;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.portInput = portInput;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmbLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmbLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes attach false, so the parent, if any, only provides layout params.
    // The addView below runs when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.smb_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmbLoginBinding bind(@NonNull View rootView) {
    // Remembers the id under lookup so the code after the labeled block can name whichever view
    // was absent.
    int id;
    missingId: {
      id = R.id.appBar;
      // Each lookup result is cast to the declared type at assignment, so a view with the right id
      // but the wrong class throws ClassCastException instead of the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.domainInput;
      EditText domainInput = ViewBindings.findChildViewById(rootView, id);
      if (domainInput == null) {
        break missingId;
      }

      id = R.id.hostInput;
      EditText hostInput = ViewBindings.findChildViewById(rootView, id);
      if (hostInput == null) {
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

      id = R.id.usernameInput;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeed. The root must be a CoordinatorLayout or this cast
      // throws.
      return new SmbLoginBinding((CoordinatorLayout) rootView, appBar, domainInput, hostInput, loginButton, passwordInput, passwordToggle, portInput, scrollView, toolbar, usernameInput);
    }
    // For example, if portInput is missing, lookups stop there, id holds R.id.portInput, and its
    // full resource name goes into the NullPointerException message; scrollView, toolbar and
    // usernameInput are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
