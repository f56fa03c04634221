/*
 * Runs one of two actions chosen by kind. Kind 0 stores a localized string in a captured
 * MutableState. Any other kind moves a MediaVideoListActivity's page counter forward by one.
 */
package app.ui.shared;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;

import app.res.FeedbackUtils;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: Function0 с диспетчером по kind: 0 — записывает в захваченный
 * state локализованную строку, иначе — увеличивает номер страницы
 * MediaVideoListActivity на 1.
 * Вход: нет; мутирует соответствующий state.
 * Выход: unit.
 */
public final class MediaVideoListAction implements Function0 {
    public final int kind;
    /**
     * A MutableState when kind is 0, otherwise the MediaVideoListActivity whose pageIndexState is
     * read and written.
     */
    public final Object target;
    public MediaVideoListAction(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(){
        switch (this.kind) {
            case 0:
                Object object = this.target;
                ((MutableState) object).setValue(FeedbackUtils.getLocalizedString(2131887478));
                return Unit.INSTANCE;
            default:
                int unused = MediaVideoListActivity.unusedStaticInt;
                // pageIndexState is cast to SnapshotMutableStateImpl and must hold a Number. The
                // value is read, increased and written back, so page 2 becomes 3, and the write
                // goes through the snapshot state for Compose readers to observe.
                SnapshotMutableStateImpl snapshotMutableStateImpl = (SnapshotMutableStateImpl) ((MediaVideoListActivity) this.target).pageIndexState;
                Integer valueOf = Integer.valueOf(((Number) snapshotMutableStateImpl.getValue()).intValue() + 1);
                SnapshotMutableStateImpl snapshotMutableStateImpl2 = snapshotMutableStateImpl;
                snapshotMutableStateImpl2.setValue(valueOf);
                return Unit.INSTANCE;
        }
    }
}
