/*
 * Runs one of five actions chosen by kind, acting on the single target object: cancel a drag, flip
 * a boolean state, open a share chooser, hand out a selectable id, or return context-menu data.
 * Kind values 0 to 3 pick specific cases, and any other value reaches the default.
 */
package gesture;

import android.content.Intent;

import androidx.compose.foundation.gestures.DragEvent$DragCancelled;
import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.runtime.MutableState;

import app.analytics.HistoryListKt;

import com.melrelio.app.ui.home.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class MultiActionLambda implements Function0 {
    public final int kind;
    /**
     * Its runtime type must match kind, for example a ScrollableNode for 0, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public MultiActionLambda(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                SendChannel dragChannel = ((ScrollableNode) obj).channel;
                if (dragChannel != null) {
                    // Without a channel nothing is sent, and because trySend never suspends, a
                    // full or closed channel drops the cancel event.
                    ChannelResult.box_impl(dragChannel.trySend_JP2dKIU(DragEvent$DragCancelled.INSTANCE));
                }
                break;
            case 1:
                MutableState vis = (MutableState) obj;
                // Writes back the negation of the value just read, so true becomes false and false
                // becomes true.
                boolean current = HistoryListKt.readBoolean(vis);
                vis.setValue(Boolean.valueOf(!current));
                break;
            case 2:
                SettingsFragment settingsFrag = (SettingsFragment) obj;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", settingsFrag.getString(2131887491));
                // The shared text and the chooser title both come from the fragment's string
                // resources.
                Intent chooser = Intent.createChooser(shareIntent, settingsFrag.getString(2131887484));
                settingsFrag.startActivity(chooser);
                break;
            case 3:
                SelectionRegistrarImpl registrar = (SelectionRegistrarImpl) obj;
                long id = registrar.nextSelectableId();
                // Only this case and the default return a value; cases 0 to 2 break out and return
                // Unit.
                return Long.valueOf(id);
            default:
                TextContextMenuDataProvider menuData = (TextContextMenuDataProvider) obj;
                return menuData.data();
        }
        return Unit.INSTANCE;
    }
}
