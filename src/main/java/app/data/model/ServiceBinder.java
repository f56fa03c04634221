/*
 * Empty Binder subclass, and all of its behavior comes from android.os.Binder.
 */
package app.data.model;

import android.os.Binder;

public final class ServiceBinder extends Binder {
}
