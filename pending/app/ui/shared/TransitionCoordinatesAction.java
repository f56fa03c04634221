package app.ui.shared;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: Function0 с диспетчером по kind: 0 — записывает TRUE в
 * захваченный state, 1 — возвращает LayoutCoordinates из state (или
 * бросает исключение, если там null), иначе — Transition.a для target.
 * Вход: MutableState или Transition.
 * Выход: Unit, LayoutCoordinates или результат Transition.a.
 */
public final class TransitionCoordinatesAction implements Function0 {
    public final int kind;
    public final Object target;
    public TransitionCoordinatesAction(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(){
        // kind 0 and kind 1 need target to be a MutableState; other kinds need a Transition.
        MutableState receiver;
        switch (this.kind) {
            case 0:
                Boolean valueOf = Boolean.TRUE;
                ((MutableState) this.target).setValue(valueOf);
                return Unit.INSTANCE;
            case 1:
                receiver = ((MutableState) this.target);
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) receiver.getValue();
                if (layoutCoordinates != null) {
                    return layoutCoordinates;
                }
                // A null value ends in IllegalStateException with "Required value was null.", so
                // the coordinates must be set before invoking with kind 1.
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                throw new KotlinNothingValueException();

            default:
                return Transition.a((Transition) this.target);
        }
    }
}
