/*
 * Parcelable contract for items that expose a label, a description and a URL string.
 */
package app.media.model;

import android.os.Parcelable;

public interface LabeledItem extends Parcelable {
    String getLabel();

    String getDescription();

    String getUrl();
}
