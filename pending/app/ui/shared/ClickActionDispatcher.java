/*
 * Routes a view click to a captured Function0, choosing how to call it by the kind fixed at
 * construction.
 */
package app.ui.shared;

import android.view.View;

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity;

import kotlin.jvm.functions.Function0;

/*
 * Функция: слушатель клика, вызывающий захваченный Function0; при kind 0
 * это LibraryScanDebugSourceAction.
 * Вход: нажатый View.
 * Выход: нет.
 */
public final class ClickActionDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Kind 0 expects action to be a LibraryScanDebugSourceAction, and
     * any other value calls it through the plain Function0 interface.
     */
    public final int kind;
    public final Function0 action;
    public ClickActionDispatcher(int kind, Function0 action){
        this.kind = kind;
        this.action = action;
    }
    @Override
    public final void onClick(View view){
        switch (this.kind) {
            // If kind is 0 and action is some other Function0, the cast throws ClassCastException.
            case 0:
                int unused = LibraryScanDebugActivity.DEFAULT_VALUE;
                ((LibraryScanDebugSourceAction) this.action).invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
