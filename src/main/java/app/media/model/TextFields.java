/*
 * Parcelable contract that exposes six string fields, from caption through subtitle.
 */
package app.media.model;

import android.os.Parcelable;

public interface TextFields extends Parcelable {

    String getCaption();

    String getValue();

    String getHint();

    String getAlias();

    String getKey();

    String getSubtitle();
}
