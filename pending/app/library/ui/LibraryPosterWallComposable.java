/*
 * Compose content lambda for the poster-wall fragment. It remembers a FocusRequesterHolder and
 * provides it through LocalFocusHolder, so the LibraryPosterWallContent built below shares that
 * one focus holder.
 */
package app.library.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.media3.FocusHostKt;
import app.media3.FocusRequesterHolder;

import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LibraryPosterWallComposable implements Function2 {
    public final HomeLibraryPosterWallFragment fragment;

    public LibraryPosterWallComposable(HomeLibraryPosterWallFragment homeLibraryPosterWallFragment) {
        this.fragment = homeLibraryPosterWallFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Integer) obj2).intValue();
        // shouldExecute receives whether the low two bits of the changed mask differ from 2; when
        // it returns false the group is skipped with skipToGroupEnd and the earlier output stays
        // in place.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            FocusRequesterHolder rememberFocusHolder = FocusHostKt.rememberFocusHolder(composer);
            // rememberComposableLambda keeps the content lambda across recompositions under its
            // fixed integer key, so the wrapped content is not rebuilt on every pass.
            CompositionLocalKt.CompositionLocalProvider(FocusHostKt.LocalFocusHolder.defaultProvidedValue$runtime(rememberFocusHolder), ComposableLambdaKt.rememberComposableLambda(-1302205203, new LibraryPosterWallContent(this.fragment), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
