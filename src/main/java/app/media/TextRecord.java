/*
 * A Parcelable record that exposes six text fields, among them a URL, a host and a path.
 */
package app.media;

import android.os.Parcelable;

public interface TextRecord extends Parcelable {
    String getDescription();

    String getHost();

    String getName();

    String getPath();

    String getTitle();

    String getUrl();
}
