/*
 * Parcelable contract that combines text fields, a radius, a list of points, a range pair, a
 * count, a timestamp and two flags. It also has moveTo, lineTo and curveTo calls, each taking two
 * doubles.
 */
package app.media.model;

import android.os.Parcelable;

import java.util.List;

import kotlin.Pair;

public interface ShapeData extends Parcelable {
    String getName();

    String getTag();

    Double getRadius();

    List getPoints();

    Pair getRange();

    String getOwner();

    int getCount();

    Long getTimestamp();

    String getSummary();

    boolean isVisible();

    boolean isEnabled();

    void curveTo(double v, double v1);

    void lineTo(double v, double v1);

    void moveTo(double v, double v1);
}
