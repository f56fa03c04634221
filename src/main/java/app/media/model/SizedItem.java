/*
 * Parcelable contract that exposes an int size, an int priority and label text.
 */
package app.media.model;

import android.os.Parcelable;

public interface SizedItem extends Parcelable {
    int getSize();

    int getPriority();

    String getLabelText();
}
