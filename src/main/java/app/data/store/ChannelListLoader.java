/*
 * Function object with two behaviours chosen by kind. Kind 0 reads every channel whose source
 * exists in player_sources, ordered by the source's create_at and then by the channel's position,
 * and returns them as an IptvChannel list. Any other kind packs the two floats of an
 * AnimationVector2D into one 64-bit Size value and boxes it.
 */
package app.data.store;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.geometry.Size;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.aliyun.StatementUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ChannelListLoader implements Function1 {
    /**
     * 0 selects the channel query, and every other value selects the vector-to-Size conversion.
     */
    public final int kind;

    public ChannelListLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection supportSQLiteConnection = (SQLiteConnection) obj;
                // The inner JOIN drops any channel whose source_id matches no player source. c.*
                // returns only the channel columns, which are looked up by name below.
                SQLiteStatement prepare = supportSQLiteConnection.prepare("SELECT c.* FROM iptv_channels c JOIN player_sources s ON c.source_id = s.id ORDER BY s.create_at, c.position");
                try {
                    // Each column index is resolved by name once, before stepping, so the loop
                    // reads every row by these fixed indexes.
                    int columnIndexOrThrow = StatementUtils.getColumnIndexOrThrow(prepare, "id");
                    int columnIndexOrThrow2 = StatementUtils.getColumnIndexOrThrow(prepare, "source_id");
                    int columnIndexOrThrow3 = StatementUtils.getColumnIndexOrThrow(prepare, "name");
                    int columnIndexOrThrow4 = StatementUtils.getColumnIndexOrThrow(prepare, "url");
                    int columnIndexOrThrow5 = StatementUtils.getColumnIndexOrThrow(prepare, "tvgId");
                    int columnIndexOrThrow6 = StatementUtils.getColumnIndexOrThrow(prepare, "tvgName");
                    int columnIndexOrThrow7 = StatementUtils.getColumnIndexOrThrow(prepare, "logo");
                    int columnIndexOrThrow8 = StatementUtils.getColumnIndexOrThrow(prepare, "group");
                    int columnIndexOrThrow9 = StatementUtils.getColumnIndexOrThrow(prepare, "position");
                    int columnIndexOrThrow10 = StatementUtils.getColumnIndexOrThrow(prepare, "headersJson");
                    int columnIndexOrThrow11 = StatementUtils.getColumnIndexOrThrow(prepare, "favoriteAt");
                    int columnIndexOrThrow12 = StatementUtils.getColumnIndexOrThrow(prepare, "watchedAt");
                    ArrayList arrayList = new ArrayList();
                    // step moves to the next row and returns false after the last one, so an empty
                    // result gives an empty list.
                    while (prepare.step()) {
                        String text;
                        if (prepare.isNull(columnIndexOrThrow)) {
                            text = null;
                        }
                        else {
                            text = prepare.getText(columnIndexOrThrow);
                        }
                        String text2;
                        if (prepare.isNull(columnIndexOrThrow2)) {
                            text2 = null;
                        }
                        else {
                            text2 = prepare.getText(columnIndexOrThrow2);
                        }
                        String text3;
                        if (prepare.isNull(columnIndexOrThrow3)) {
                            text3 = null;
                        }
                        else {
                            text3 = prepare.getText(columnIndexOrThrow3);
                        }
                        // Arguments follow the table's column order. Position is read as a long
                        // and narrowed to int. The isNull checks keep NULL timestamps as null
                        // instead of letting them read as 0.
                        IptvChannel e = new IptvChannel(text, text2, text3, prepare.isNull(columnIndexOrThrow4) ? null : prepare.getText(columnIndexOrThrow4), prepare.isNull(columnIndexOrThrow5) ? null : prepare.getText(columnIndexOrThrow5), prepare.isNull(columnIndexOrThrow6) ? null : prepare.getText(columnIndexOrThrow6), prepare.isNull(columnIndexOrThrow7) ? null : prepare.getText(columnIndexOrThrow7), prepare.isNull(columnIndexOrThrow8) ? null : prepare.getText(columnIndexOrThrow8), (int)prepare.getLong(columnIndexOrThrow9), prepare.isNull(columnIndexOrThrow10) ? null : prepare.getText(columnIndexOrThrow10), prepare.isNull(columnIndexOrThrow11) ? null : Long.valueOf(prepare.getLong(columnIndexOrThrow11)), prepare.isNull(columnIndexOrThrow12) ? null : Long.valueOf(prepare.getLong(columnIndexOrThrow12)));
                        arrayList.add(e);
                    }
                    return arrayList;
                }
                finally {
                    // Closing in finally releases the statement even when a column lookup or a
                    // read throws.
                    prepare.close();
                }
            default:
                float n = ((AnimationVector2D)obj).getV1();
                float n2 = ((AnimationVector2D)obj).getV2();
                // v1's bits go in the high 32 bits and v2's in the low 32, which is Compose's
                // packed Size layout of width then height. Masking v2 with 0xFFFFFFFF stops its
                // sign extension from overwriting v1. For example, v1 = 1.0f (0x3F800000) and v2 =
                // 2.0f (0x40000000) give 0x3F80000040000000.
                return ValueBoxes.boxSize((long)Float.floatToRawIntBits(n) << 32 | ((long)Float.floatToRawIntBits(n2) & 0xFFFFFFFFL));
        }
    }
}
