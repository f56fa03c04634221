/*
 * Binder subclass that adds no behaviour beyond Binder's own.
 */
package app.media.model;

import android.os.Binder;

public final class ServiceBinder extends Binder {

}
