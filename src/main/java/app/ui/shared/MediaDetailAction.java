package app.ui.shared;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: Function0 с диспетчером по kind: 0 — сбрасывает захваченный
 * state в пустую строку, 1 — возвращает LazyLayoutItemProvider из
 * Function0, лежащего в state, иначе — завершает MediaDetailActivity.
 * Вход: нет.
 * Выход: Unit или LazyLayoutItemProvider в зависимости от kind.
 */
public final class MediaDetailAction implements Function0 {
    public final int kind;
    public final Object target;
    public MediaDetailAction(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }
    /**
     * kind decides what target must be: a MutableState for 0 and 1, the Activity otherwise. A
     * wrong type fails with ClassCastException.
     */
    @Override
    public final Object invoke(){
        switch (this.kind) {
            case 0:
                MutableState loadedVideos = ((MutableState) this.target);
                loadedVideos.setValue("");
                return Unit.INSTANCE;

            case 1:
                MutableState itemsProvider = ((MutableState) this.target);
                // The state holds a Function0, not a provider. It is invoked on every call and its
                // result is cast to LazyLayoutItemProvider.
                return (LazyLayoutItemProvider) ((Function0) itemsProvider.getValue()).invoke();

            default:
                int unused = MediaDetailActivity.stability;
                ((MediaDetailActivity) this.target).finish();
                return Unit.INSTANCE;
        }
    }
}
