/*
 * Runs one of two unrelated actions picked by kind. Kind 0 writes a localized string from
 * FeedbackUtils into a captured MutableState. Any other kind asks a captured
 * LazyLayoutItemAnimator to redraw its displaying node.
 */
package app.ui.shared;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.DrawModifierNode;
import androidx.compose.ui.node.DrawModifierNodeKt;

import app.res.FeedbackUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: Function0 с диспетчером по kind: 0 — записывает в захваченный
 * state локализованную строку, иначе — перерисовывает displayingNode
 * аниматора, если он есть.
 * Вход: нет.
 * Выход: unit.
 */
public final class LazyLayoutAnimatorAction implements Function0 {
    public final int kind;
    /**
     * A MutableState for kind 0 and a LazyLayoutItemAnimator otherwise. A mismatched type fails
     * with ClassCastException when invoked.
     */
    public final Object target;
    public LazyLayoutAnimatorAction(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(){
        switch (this.kind) {
            case 0:
                Object object = this.target;
                ((MutableState) object).setValue(FeedbackUtils.getLocalizedString(2131887461));
                return Unit.INSTANCE;
            default:
                LazyLayoutItemAnimator lazyLayoutItemAnimator = (LazyLayoutItemAnimator) this.target;
                // When displayingNode is null, no redraw is requested and the call still returns
                // Unit.
                DrawModifierNode it = lazyLayoutItemAnimator.displayingNode;
                if (it != null) {
                    DrawModifierNodeKt.invalidateDraw(it);
                }
                return Unit.INSTANCE;
        }
    }
}
