package app.ui.shared;

import android.view.View;

import com.melrelio.app.ui.home.settings.AboutActivity;

/*
 * Функция: слушатель клика закрытия, завершающий AboutActivity.
 * Вход: нет.
 * Выход: нет; завершает Activity.
 */
public final class AboutCloseClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public AboutCloseClickListener(AboutActivity activity){
        this.activity = activity;
    }
    /**
     * Closes the screen by finishing the captured Activity. The clicked view is not read.
     */
    @Override
    public final void onClick(View view){
        int unused = AboutActivity.$stable;
        this.activity.finish();
    }
}
