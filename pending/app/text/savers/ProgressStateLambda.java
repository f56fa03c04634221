/*
 * No-argument action whose branch and target are fixed at construction: code 0 returns
 * MultiParagraphIntrinsics.b for the stored intrinsics, and any other code toggles an
 * ActorViewModel's sort order and publishes the rebuilt state.
 */
package app.text.savers;

import androidx.compose.ui.text.MultiParagraphIntrinsics;

import com.melrelio.app.ui.actor.ActorDetailUiState;
import com.melrelio.app.ui.actor.ActorSortOrder;
import com.melrelio.app.ui.actor.ActorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ProgressStateLambda implements Function0 {

    public final int autoSelectCodec;
    public final Object programsourceTypeMap;

    public ProgressStateLambda(int i, Object obj) {
        this.autoSelectCodec = i;
        this.programsourceTypeMap = obj;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.autoSelectCodec) {
            case 0:
                return MultiParagraphIntrinsics.b((MultiParagraphIntrinsics) this.programsourceTypeMap);
            default:
                ActorViewModel actorViewModel = (ActorViewModel) this.programsourceTypeMap;
                MutableStateFlow stateFlow = actorViewModel.uiState;
                // Only YEAR switches to RATING; every other mode, RATING included, switches to
                // YEAR.
                ActorSortOrder nextSortMode = ((ActorDetailUiState) stateFlow.getValue()).sortMode == ActorSortOrder.YEAR ? ActorSortOrder.RATING : ActorSortOrder.YEAR;
                // Compare-and-set loop: if another writer changes the state between the read and
                // the write, the copy is rebuilt from the fresh value so that update is not lost,
                // while nextSortMode stays as computed before the loop.
                do {
                    obj = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(obj, actorViewModel.rebuildState(ActorDetailUiState.copy$default((ActorDetailUiState) obj, null, null, null, null, null, nextSortMode, false, false, false, 1983))));
                return Unit.INSTANCE;
        }
    }
}
