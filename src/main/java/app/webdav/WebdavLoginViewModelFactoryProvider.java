/*
 * Returns the WebDAV login activity's default view model provider factory on each call. It asks
 * the activity at call time instead of keeping the factory.
 */
package app.webdav;

import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity;

import kotlin.jvm.functions.Function0;

public final class WebdavLoginViewModelFactoryProvider implements Function0 {
    public final WebdavLoginActivity activity;

    public WebdavLoginViewModelFactoryProvider(WebdavLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
