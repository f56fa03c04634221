/*
 * A Parcelable record that exposes a count and a text label.
 */
package app.media;

import android.os.Parcelable;

public interface CountedRecord extends Parcelable {
    int getCount();

    String getLabel();
}
