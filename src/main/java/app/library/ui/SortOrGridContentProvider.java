/*
 * Function0 with two behaviors chosen by kind: kind 0 sets the MutableState to "sort" and returns
 * Unit, and any other kind builds a LazyGridIntervalContent from the Function1 held in that state.
 */
package app.library.ui;

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SortOrGridContentProvider implements Function0 {
    public final int kind;
    public final MutableState state;

    public SortOrGridContentProvider(int kind, MutableState mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState state = this.state;
        switch (this.kind) {
            case 0: {
                int noId = MelreLioVideoListActivity.NO_ID;
                state.setValue("sort");
                return Unit.INSTANCE;
            }
            default:
                // For this branch the state must hold a Function1, or the cast fails. The content
                // is built from the value the state holds at invoke time.
                return new LazyGridIntervalContent((Function1) state.getValue());
        }
    }
}
