/*
 * Kind 0 walks every occupied slot of a scatter set and reports each element as written. Here
 * target is the set and the playlist field holds the composition, despite its name. Any other kind
 * gives the subtitle dialog a playlist action together with the appearance flag.
 */
package app.compose.callbacks;

import androidx.compose.runtime.CompositionImpl;
import androidx.compose.runtime.ControlledComposition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 по {@code kind}:
 * <ul>
 *   <li>0: recordWriteOf для каждого элемента MutableScatterSet.</li>
 *   <li>иначе: {@code runIfAvailable} диалога субтитров с {@code PlaylistAction}.</li>
 * </ul>
 */
public final class WriteSetRecorder implements Function0<Object> {
    public final int kind;
    public final Object target;
    public final Object playlist;

    public WriteSetRecorder(int kind, Object target, Object playlist) {
        this.kind = kind;
        this.target = target;
        this.playlist = playlist;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                androidx.collection.MutableScatterSet ss = (androidx.collection.MutableScatterSet) target;

                {
                    androidx.collection.ScatterSet set = (androidx.collection.ScatterSet) ss;
        Object[] elements = set.elements;
        long[] these = set.metadata;
        // Metadata packs one byte per slot, eight to a long. Length is the index of the last group
        // scanned, so three longs give length 1 and groups 0 and 1.
        int length = these.length - 2;
        // Fewer than two metadata longs means there is no group to scan, so nothing is recorded.
        if (length < 0) {
            return Unit.INSTANCE;
        }
        int i = 0;
        // Обход групп по 8 байт metadata; байт < 0x80 означает занятый слот
        while (true) {
            long it = these[i];
            // Groups that fail this mask test are skipped whole, without checking single bytes.
            if ((((~it) << 7) & it & 0x8080808080808080L) != -9187201950435737472L) {
                // i2 is 8 for every group before the last and 7 for the last one. At i == length,
                // ~0 is -1 and -1 >>> 31 is 1.
                int i2 = 8 - ((~(i - length)) >>> 31);
                for (int i3 = 0; i3 < i2; i3++) {
                    if ((255 & it) < 128) {
                        // The element index is the group times eight plus the byte position, so
                        // group 1, byte 2 gives element 10.
                        Object obj = elements[(i << 3) + i3];
                        ((CompositionImpl) ((ControlledComposition) playlist)).recordWriteOf(obj);
                    }
                    it >>= 8;
                }
                // A count below eight only happens on the last group, so it ends the walk.
                if (i2 != 8) {
                    return Unit.INSTANCE;
                }
            }
            if (i == length) {
                return Unit.INSTANCE;
            }
            i++;
        }
    }
}
            default: {
                com.melrelio.app.ui.player.SubtitleSettingsDialog d = (com.melrelio.app.ui.player.SubtitleSettingsDialog) target;
                // In this kind the playlist field must hold an ArrayList. runIfAvailable gets the
                // appearance flag next to the newly built action.
                com.melrelio.app.ui.player.SubtitleSettingsDialog.runIfAvailable(d,
                        d.playback.getPlayer().getSubtitleFeatures().getAppearance(),
                        new com.melrelio.app.ui.player.PlaylistAction(d, (java.util.ArrayList) playlist));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
