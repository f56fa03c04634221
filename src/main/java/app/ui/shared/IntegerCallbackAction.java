package app.ui.shared;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/*
 * Функция: Function0, вызывающий захваченный Function1 с захваченным int.
 * Вход: нет напрямую; захватывает callback и значение.
 * Выход: возвращает Unit.INSTANCE.
 */
public final class IntegerCallbackAction implements Function0 {
    public final Function1 callback;
    public final int value;
    public IntegerCallbackAction(int value, Function1 callback){
        this.callback = callback;
        this.value = value;
    }
    @Override
    public final Object invoke(){
        // Boxes the captured int on every call and drops the callback's result, always returning
        // Unit.
        Integer valueOf = Integer.valueOf(this.value);
        this.callback.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
