/*
 * Database write action that passes the whole channel list to the DAO's insert adapter on the
 * given connection. Each channel is written with INSERT OR REPLACE, and the action then returns
 * Unit.
 */
package app.data.store;

import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertChannelsAction implements Function1 {
    public final ArrayList channels;
    public final ChannelDao dao;

    public InsertChannelsAction(ChannelDao channelDao, ArrayList arrayList) {
        this.dao = channelDao;
        this.channels = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection supportSQLiteConnection = (SQLiteConnection) obj;
        this.dao.insertAdapter.insert(supportSQLiteConnection, this.channels);
        return Unit.INSTANCE;
    }
}
