/*
 * Recomposition entry that draws FileBrowserUiKt.BrowserContent again with a fixed snapshot of
 * every argument. It holds the titles, entry list, source, path, files, and loading and error
 * state, plus callbacks for back, file clicks, refresh, sort, retry, header toggling, availability
 * checks, settings and login. It also holds the progress map and availability state. Each call
 * passes the captured values unchanged, so a redraw shows exactly what the last full call
 * supplied.
 */
package app.cloud.files;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.model.PlayerSource;
import app.storage.AvailabilityState;
import app.ui.widget.FileBrowserUiKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListScreenContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final List entries;
    public final PlayerSource source;
    public final String path;
    public final ArrayList files;
    public final boolean loading;
    public final String errorMessage;
    public final Function0 onBack;
    public final Function1 onFileClick;
    public final Function0 onRefresh;
    public final Function0 onSort;
    public final Function1 onFileLongClick;
    public final Function0 onRetry;
    public final boolean showHeader;
    public final Function0 onToggleHeader;
    public final Map progress;
    public final AvailabilityState availability;
    public final Function0 onCheckAvailability;
    public final Function0 onOpenSettings;
    public final Function0 onLogin;
    /**
     * These are the caller's three change masks, kept in the same order as the three trailing int
     * parameters of BrowserContent.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public ListScreenContent(String str, String str2, List list, PlayerSource playerSource, String str3, ArrayList arrayList, boolean z, String str4, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function1 function12, Function0 function04, boolean z2, Function0 function05, Map map, AvailabilityState availabilityState, Function0 function06, Function0 function07, Function0 function08, int i, int i2, int i3) {
        this.title = str;
        this.subtitle = str2;
        this.entries = list;
        this.source = playerSource;
        this.path = str3;
        this.files = arrayList;
        this.loading = z;
        this.errorMessage = str4;
        this.onBack = function0;
        this.onFileClick = function1;
        this.onRefresh = function02;
        this.onSort = function03;
        this.onFileLongClick = function12;
        this.onRetry = function04;
        this.showHeader = z2;
        this.onToggleHeader = function05;
        this.progress = map;
        this.availability = availabilityState;
        this.onCheckAvailability = function06;
        this.onOpenSettings = function07;
        this.onLogin = function08;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Only the first mask gets bit 1 ORed in before it is normalised. The other two are
        // normalised as they were captured. updateChangedFlags rewrites each mask for this redraw
        // instead of passing the caller's raw flags straight through.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // The arguments must follow BrowserContent's parameter order exactly, with the composer
        // and the three masks last. Swapping two callbacks of the same type would still compile.
        FileBrowserUiKt.BrowserContent(this.title, this.subtitle, this.entries, this.source, this.path, this.files, this.loading, this.errorMessage, this.onBack, this.onFileClick, this.onRefresh, this.onSort, this.onFileLongClick, this.onRetry, this.showHeader, this.onToggleHeader, this.progress, this.availability, this.onCheckAvailability, this.onOpenSettings, this.onLogin, composer, updatedChanged, updatedChanged1, updatedChanged2);
        return Unit.INSTANCE;
    }
}
