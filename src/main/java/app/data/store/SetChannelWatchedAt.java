/*
 * Database action that sets the watchedAt column of the channel with the given id to the given
 * timestamp, then returns Unit.
 */
package app.data.store;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetChannelWatchedAt implements Function1 {
    public final String channelId;
    public final long timestamp;

    public SetChannelWatchedAt(String channelId, long timestamp) {
        this.timestamp = timestamp;
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteStatement prepare = ((SQLiteConnection) connection).prepare("UPDATE iptv_channels SET watchedAt = ? WHERE id = ?");
        try {
            prepare.bindLong(1, this.timestamp);
            String str = this.channelId;
            // A null id binds NULL, and id = NULL is never true in SQL, so the update then changes
            // no rows.
            if (str == null) {
                prepare.bindNull(2);
            }
            else {
                prepare.bindText(2, str);
            }
            // One step runs the UPDATE. An id that matches no channel changes nothing and raises
            // no error.
            prepare.step();
            return Unit.INSTANCE;
        }
        finally {
            prepare.close();
        }
    }
}
