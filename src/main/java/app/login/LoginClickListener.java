/*
 * Click listener that finishes the captured login activity whenever the attached view is clicked;
 * the view itself is not inspected.
 */
package app.login;

import android.view.View;

import com.melrelio.app.ui.yun115.Yun115LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final Yun115LoginActivity activity;

    public LoginClickListener(Yun115LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = Yun115LoginActivity.CLASS_FLAGS;
        this.activity.finish();
    }
}
