/*
 * Function0 factory that builds a new LibraryViewModel bound to the given library activity on
 * every call.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;

import app.releasenotes.LibraryViewModel;

import kotlin.jvm.functions.Function0;

public final class CreateLibraryViewModel implements Function0 {
    public final MelreLioLibraryActivity activity;

    public CreateLibraryViewModel(MelreLioLibraryActivity melreLioLibraryActivity) {
        this.activity = melreLioLibraryActivity;
    }

    @Override
    public final Object invoke() {
        // Each call makes a fresh instance, because nothing is cached here.
        return new LibraryViewModel(this.activity);
    }
}
