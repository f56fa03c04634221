/*
 * Item body for a lazy grid. For the given index it looks up a playback record, reads the id of
 * the selected source and renders a media source card. The card's click action opens that record
 * through the fragment. The action is cached in the composer and rebuilt only when the fragment or
 * record instance changes.
 */
package app.ui.favorites;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.media.PlaybackRecord;

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class GridItemContent implements Function4 {
    public final List items;
    public final TVFavoritesFragment fragment;
    public final MutableState selectedItem;

    public GridItemContent(List list, TVFavoritesFragment tVFavoritesFragment, MutableState mutableState) {
        this.items = list;
        this.fragment = tVFavoritesFragment;
        this.selectedItem = mutableState;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyGridItemScope scope = (LazyGridItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        // Mask 6 holds the scope's change state; if the caller left it zero, the composer is asked
        // and 4 (changed) or 2 (unchanged) is recorded.
        if ((intValue2 & 6) == 0) {
            i = (composer.changed(scope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // Mask 48 does the same for the index: 32 if it changed, 16 if not.
        if ((intValue2 & 48) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // The body is skipped only when the bits under mask 147 equal exactly 146 (2 | 16 | 128),
        // meaning scope and index are unchanged and force bit 1 is clear.
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            // The index must lie within items, or get throws IndexOutOfBoundsException.
            PlaybackRecord record = (PlaybackRecord) this.items.get(intValue);
            composer.startReplaceGroup(-41328570);
            FavoriteMediaSource favoriteMediaSource = (FavoriteMediaSource) this.selectedItem.getValue();
            String str;
            if (favoriteMediaSource != null) {
                str = favoriteMediaSource.getId();
            } else {
                str = null;
            }
            // If nothing is selected, or the selection has a null id, an empty string is used, so
            // the card always receives a non-null string.
            if (str == null) {
                str = "";
            }
            TVFavoritesFragment fragment = this.fragment;
            boolean changed = composer.changedInstance(fragment) | composer.changedInstance(record);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new OpenMediaAction(fragment, record);
                composer.updateRememberedValue(remembered);
            }
            ComposeHelpers.MediaSourceCard(record, str, (Function0) remembered, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
