/*
 * Parcelable base type whose subclasses supply a display label.
 */
package com.melrelio.app.ui.actor;

import android.os.Parcelable;

public abstract class ActorInfo implements Parcelable {
    public abstract String getLabel();
}
