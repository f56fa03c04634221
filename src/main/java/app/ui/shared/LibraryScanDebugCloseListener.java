package app.ui.shared;

import android.view.View;

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity;

/*
 * Функция: слушатель закрывающего нажатия, завершающий
 * LibraryScanDebugActivity.
 * Вход: нет.
 * Выход: нет; завершает Activity.
 */
public final class LibraryScanDebugCloseListener implements View.OnClickListener {
    public final LibraryScanDebugActivity activity;
    public LibraryScanDebugCloseListener(LibraryScanDebugActivity activity){
        this.activity = activity;
    }
    /**
     * Finishes the captured Activity on any click. The view argument is not read.
     */
    @Override
    public final void onClick(View view){
        int unused = LibraryScanDebugActivity.$stable;
        this.activity.finish();
    }
}
