/*
 * A deferred action whose kind selects one of three behaviours on target: reading the panorama
 * preference from a media source service, stepping a folder picker back one breadcrumb level or
 * closing it, or setting a mutable state to localized searching text.
 */
package app.media;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

import app.res.FeedbackUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Boolean bool;
        // Kind 0 returns a Boolean or null, and the other kinds return Unit.
        switch (this.kind) {
            case 0:
                MediaSourceService mediaSourceService = (MediaSourceService) this.target;
                // An absent key yields null, so callers can tell an unset preference apart from a
                // stored true or false.
                if (mediaSourceService.prefs.contains("home_scope_panorama")) {
                    bool = Boolean.valueOf(mediaSourceService.prefs.getBoolean("home_scope_panorama", true));
                } else {
                    bool = null;
                }
                return bool;
            case 1:
                LibraryFolderPickerActivity libraryFolderPickerActivity = (LibraryFolderPickerActivity) this.target;
                // This static field is read into a local that the decision below never uses.
                int i = LibraryFolderPickerActivity.STABILITY;
                // A stack no deeper than the root depth finishes the activity. Otherwise
                // navigateToLevel gets size - 1; for example, size 4 gives 3.
                if (libraryFolderPickerActivity.getBreadcrumbs().size() <= libraryFolderPickerActivity.getRootDepth()) {
                    libraryFolderPickerActivity.finish();
                } else {
                    libraryFolderPickerActivity.navigateToLevel(libraryFolderPickerActivity.getBreadcrumbs().size() - 1);
                }
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 lands here; the target must be a MutableState, and it
            // receives the localized iptv_searching string.
            default:
                ((MutableState) this.target).setValue(FeedbackUtils.getLocalizedString(R.string.iptv_searching));
                return Unit.INSTANCE;
        }
    }
}
