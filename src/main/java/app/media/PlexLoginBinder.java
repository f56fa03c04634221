/*
 * A Binder that holds a login service instance so that a bound client can reach it directly.
 */
package app.media;

import android.os.Binder;

import com.melrelio.app.service.PlexLoginService;

public final class PlexLoginBinder extends Binder {
    public final PlexLoginService service;

    public PlexLoginBinder(PlexLoginService plexLoginService) {
        this.service = plexLoginService;
    }
}
