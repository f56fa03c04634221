/*
 * Runs one of two settings actions picked by kind, with target holding the object that branch
 * works on.
 */
package app.ui.shared;

import android.view.Window;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: лямбда-действие настроек danmu — kind=0 вызывает showProviderDialog(null),
 * иначе убирает затемнение окна.
 * Вход: захваченная activity или Window.
 * Выход: Unit.
 */
public final class DanmuSettingsAction implements Function0 {
    public final int kind;
    /**
     * A DanmuSettingsActivity when kind is 0, otherwise a Window, which may be null.
     */
    public final Object target;
    public DanmuSettingsAction(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(){
        switch (this.kind) {
            // Kind 0 opens the provider dialog, passing null instead of an existing provider
            // config.
            case 0:
                Object obj = this.target;
                int unused = DanmuSettingsActivity.DEFAULT_VALUE;
                ((DanmuSettingsActivity) obj).showProviderDialog(null);
                return Unit.INSTANCE;
            default:
                Window it = (Window) this.target;
                // A null window is skipped. Otherwise a dim amount of 0.0f turns off the
                // background dimming behind the window.
                if (it != null) {
                    it.setDimAmount(0.0f);
                }
                return Unit.INSTANCE;
        }
    }
}
