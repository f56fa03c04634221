/*
 * Sets order_index for the player_sources row with the given id, run as a function of a
 * SQLiteConnection. The statement steps once and is closed in finally.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerSourceOrderUpdate implements Function1 {
    public final int orderIndex;
    public final String id;

    public PlayerSourceOrderUpdate(int orderIndex, String id) {
        this.orderIndex = orderIndex;
        this.id = id;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteConnection connection = (SQLiteConnection) object;
        int orderIndex = this.orderIndex;
        String sql = "UPDATE player_sources SET order_index = ? WHERE id = ?";
        SQLiteStatement stmt = connection.prepare(sql);
        try {
            // The int index is widened to long for binding; no other column changes.
            stmt.bindLong(1, orderIndex);
            String id = this.id;
            // A null id binds NULL and matches no row.
            if (id == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindText(2, id);
            }
            stmt.step();
            return Unit.INSTANCE;
        } finally {
            stmt.close();
        }
    }
}
