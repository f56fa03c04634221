package app.ui.shared;

import android.view.View;

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity;

/*
 * Функция: слушатель обновления, заново запускающий загрузку в
 * LibraryScanDebugActivity.
 * Вход: нет напрямую; полагается на захваченную Activity.
 * Выход: нет; запускает загрузку на Activity.
 */
public final class LibraryScanDebugRefreshListener implements View.OnClickListener {
    public final LibraryScanDebugActivity activity;
    public LibraryScanDebugRefreshListener(LibraryScanDebugActivity activity){
        this.activity = activity;
    }
    /**
     * Restarts loading on every click with whatever state the Activity holds, so repeated clicks
     * call startLoading again.
     */
    @Override
    public final void onClick(View view){
        int unused = LibraryScanDebugActivity.DEFAULT_VALUE;
        this.activity.startLoading();
    }
}
