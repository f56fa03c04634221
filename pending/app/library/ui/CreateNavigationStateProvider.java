/*
 * Supplies a MediaViewModelFactory bound to the library activity each time it is invoked, so a
 * lazy view-model lookup can get its factory on demand.
 */
package app.library.ui;

import app.ui.shared.MediaViewModelFactory;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;

import kotlin.jvm.functions.Function0;

public final class CreateNavigationStateProvider implements Function0 {
    public final MelreLioLibraryActivity activity;

    public CreateNavigationStateProvider(MelreLioLibraryActivity melrelioActivity) {
        this.activity = melrelioActivity;
    }

    @Override
    public final Object invoke() {
        int i = MelreLioLibraryActivity.NO_ID;
        // A new factory is built on every call; nothing is cached in this object.
        return new MediaViewModelFactory(this.activity);
    }
}
