/*
 * Handles a click on the WebDAV login screen. Each click inverts the view model's isAuthenticated
 * flag and then calls the activity's loadUI, so successive clicks alternate the flag between true
 * and false.
 */
package app.webdav;

import android.view.View;

import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity;

public final class WebdavLoginClickListener implements View.OnClickListener {
    public final WebdavLoginActivity activity;

    public WebdavLoginClickListener(WebdavLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int activityState = WebdavLoginActivity.INITIAL_STATE;
        WebdavLoginActivity webdavLoginActivity = activity;

        // The flag is flipped before loadUI runs, so loadUI always sees the new value.
        webdavLoginActivity.getViewModel().isAuthenticated ^= true;

        webdavLoginActivity.loadUI();
    }
}
