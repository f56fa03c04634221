/*
 * Declares a Parcelable type whose subclasses must supply a display name.
 */
package com.melrelio.app.ui.actor;

import android.os.Parcelable;

public abstract class ActorParcelable implements Parcelable {
    public abstract String getDisplayName();
}
