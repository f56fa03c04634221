/*
 * A no-argument action that hands one stored Parcelable to callback, cast according to classId. Id
 * 0 means a LocationRecord, which is how LazyItemContent creates it. Any other id means a
 * PlaybackRecord.
 */
package app.ui.compose;

import android.os.Parcelable;

import app.media.LocationRecord;
import app.media.PlaybackRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ParcelableCallbackB implements Function0 {
    public final int classId;
    public final Function1 callback;
    public final Parcelable item;

    public ParcelableCallbackB(Function1 callback, Parcelable parcelable, int classId) {
        this.classId = classId;
        this.callback = callback;
        this.item = parcelable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The stored item must match its id. A PlaybackRecord stored with id 0, for instance,
        // throws ClassCastException and callback is never called.
        switch (this.classId) {
            case 0:
                LocationRecord locationRecord = (LocationRecord) this.item;
                this.callback.invoke(locationRecord);
                return Unit.INSTANCE;
            default:
                PlaybackRecord playbackRecord = (PlaybackRecord) this.item;
                this.callback.invoke(playbackRecord);
                return Unit.INSTANCE;
        }
    }
}
