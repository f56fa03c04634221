package app.ui.shared;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: Function0, сбрасывающий захваченный state в пустую строку.
 * Вход: нет напрямую; полагается на захваченный state.
 * Выход: возвращает Unit.INSTANCE.
 */
public final class ClearStateAction implements Function0 {
    public final MutableState state;
    public ClearStateAction(MutableState state){
        this.state = state;
    }
    @Override
    public final Object invoke(){
        // Clears to an empty string rather than null, so this action never writes null into the
        // state.
        this.state.setValue("");
        return Unit.INSTANCE;
    }
}
