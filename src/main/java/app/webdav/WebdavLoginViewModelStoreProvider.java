/*
 * Returns the WebDAV login activity's ViewModelStore on each call. It queries the activity every
 * time rather than holding the store itself.
 */
package app.webdav;

import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity;

import kotlin.jvm.functions.Function0;

public final class WebdavLoginViewModelStoreProvider implements Function0 {
    public final WebdavLoginActivity activity;

    public WebdavLoginViewModelStoreProvider(WebdavLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getViewModelStore();
    }
}
