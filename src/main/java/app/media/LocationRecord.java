package app.media;

import android.os.Parcelable;

import java.util.List;

import kotlin.Pair;

/**
 * Parcelable. getDistance and getTimestamp return boxed types, so implementations may return null.
 */
public interface LocationRecord extends Parcelable {
    Pair getBounds();

    String getCountry();

    Double getDistance();

    List getItems();

    String getLabel();

    String getName();

    int getPriority();

    String getSource();

    Long getTimestamp();

    boolean isSelected();

    void moveTo(double first, double second);

    void setCoordinates(double first, double second);

    void updateLocation(double first, double second);
}
