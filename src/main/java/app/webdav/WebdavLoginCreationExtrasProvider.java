/*
 * Returns the WebDAV login activity's default view model creation extras on each call. It reads
 * them from the activity at call time rather than capturing them once.
 */
package app.webdav;

import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity;

import kotlin.jvm.functions.Function0;

public final class WebdavLoginCreationExtrasProvider implements Function0 {
    public final WebdavLoginActivity activity;

    public WebdavLoginCreationExtrasProvider(WebdavLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
