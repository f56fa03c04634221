package app.ui.shared;

import androidx.compose.runtime.MutableState;

import app.res.FeedbackUtils;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: Function0, записывающий в захваченный state локализованную
 * строку.
 * Вход: нет напрямую; использует захваченный state.
 * Выход: возвращает unit.
 */
public final class ResetStateToStringAction implements Function0 {
    public final MutableState state;
    public ResetStateToStringAction(MutableState state){
        this.state = state;
    }
    @Override
    public final Object invoke(){
        // The string is fetched on each invoke rather than once at construction.
        String string = FeedbackUtils.getLocalizedString(R.string.scan_action_default_label);
        this.state.setValue(string);
        return Unit.INSTANCE;
    }
}
