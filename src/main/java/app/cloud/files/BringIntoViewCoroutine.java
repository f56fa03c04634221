/*
 * No-argument action that calls the captured one-argument callback with the captured MediaFile.
 * LazyGridItemContent remembers it as each grid cell's tap handler.
 */
package app.cloud.files;

import app.aliyun.MediaFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BringIntoViewCoroutine implements Function0 {
    public final Function1 callback;
    public final MediaFile file;

    public BringIntoViewCoroutine(Function1 callback, MediaFile mediaFile) {
        this.callback = callback;
        this.file = mediaFile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.callback.invoke(this.file);
        return Unit.INSTANCE;
    }
}
