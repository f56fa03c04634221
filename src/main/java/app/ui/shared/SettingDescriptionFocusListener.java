package app.ui.shared;

import android.view.View;
import android.widget.TextView;

/*
 * Функция: при получении фокуса показывает subtitle настройки в панели
 * описания с тегом "tv_settings_description".
 * Вход: View фокус и захваченную SettingsItem.
 * Выход: без возврата.
 */
public final class SettingDescriptionFocusListener implements View.OnFocusChangeListener {
    public final SettingsItem settingItem;
    public SettingDescriptionFocusListener(SettingsItem item){
        this.settingItem = item;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus){
        // Acts only when focus is gained; losing focus leaves the text as it is.
        if (hasFocus) {
            TextView findViewWithTag = (TextView) view.getRootView().findViewWithTag("tv_settings_description");
            if (findViewWithTag != null) {
                String subtitle = this.settingItem.getSubtitle();
                TextView descView = findViewWithTag;
                // A null subtitle becomes an empty string, so the previous item's description is
                // cleared. A missing tagged view is skipped.
                descView.setText(subtitle == null ? "" : subtitle);
            }
        }
    }
}
