package app.media;

import android.os.Parcelable;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * fetchDetails takes a Continuation, suspend-style. getRating is boxed and may be null, unlike the
 * primitive getProgress.
 */
public interface PlaybackRecord extends Parcelable {
    Object fetchDetails(Continuation continuation);

    List getCategories();

    String getDescription();

    String getId();

    List getItems();

    String getName();

    double getProgress();

    Double getRating();

    List getTags();

    String getTitle();

    String getUrl();

    boolean isFavorite();

    boolean isLive();

    boolean isPlayable();

    boolean isSelected();

    void setOffset(double first, double second);

    void setRange(double first, double second);

    void updatePosition(double first, double second);
}
