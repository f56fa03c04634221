/*
 * Database action that flips one channel's favorite state in a single UPDATE. The CASE sets
 * favoriteAt to the given timestamp when it was NULL, and back to NULL otherwise.
 */
package app.data.store;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleChannelFavorite implements Function1 {
    public final String channelId;
    public final long timestamp;

    public ToggleChannelFavorite(String channelId, long timestamp) {
        this.timestamp = timestamp;
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(Object connection) {
        // The toggle reads and writes in one statement. For example, two calls with 1000 on a NULL
        // favoriteAt set it to 1000 and then back to NULL.
        SQLiteStatement prepare = ((SQLiteConnection) connection).prepare("UPDATE iptv_channels SET favoriteAt = CASE WHEN favoriteAt IS NULL THEN ? ELSE NULL END WHERE id = ?");
        try {
            prepare.bindLong(1, this.timestamp);
            String str = this.channelId;
            // A null id binds NULL, which matches no row, so nothing is toggled.
            if (str == null) {
                prepare.bindNull(2);
            }
            else {
                prepare.bindText(2, str);
            }
            prepare.step();
            return Unit.INSTANCE;
        }
        finally {
            prepare.close();
        }
    }
}
