/*
 * Parcelable contract with header, body and footer text, a radius and progress, several lists and
 * four state flags. fetchData takes a Continuation, which is the JVM form of a Kotlin suspend
 * function. It also has the same moveTo, lineTo and curveTo calls as ShapeData.
 */
package app.media.model;

import android.os.Parcelable;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ShapeDetails extends Parcelable {
    String getHeader();

    String getBody();

    String getFooter();

    Double getRadius();

    double getProgress();

    List getPoints();

    List getEntries();

    String getNote();

    List getItems();

    String getLabel();

    boolean isReady();

    boolean isClosed();

    boolean isActive();

    boolean isHidden();

    Object fetchData(Continuation continuation);

    void curveTo(double v, double v1);

    void lineTo(double v, double v1);

    void moveTo(double v, double v1);
}
