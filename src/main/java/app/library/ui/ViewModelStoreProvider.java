package app.library.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    public final int kind;
    public final AppCompatActivity activity;

    public ViewModelStoreProvider(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a MelreLioLibraryActivity and returns its store. Any other kind casts to
        // GeneralSettingsActivity and returns its default factory; a mismatched activity throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return ((MelreLioLibraryActivity) this.activity).getViewModelStore();
            default:
                return ((GeneralSettingsActivity) this.activity).getDefaultViewModelProviderFactory();
        }
    }
}
