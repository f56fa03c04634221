package app.media;

import android.os.Parcelable;

/**
 * Parcelable record with title, subtitle and thumbnail URL accessors.
 */
public interface MediaInfoRecord extends Parcelable {
    String getSubtitle();

    String getThumbnailUrl();

    String getTitle();
}
