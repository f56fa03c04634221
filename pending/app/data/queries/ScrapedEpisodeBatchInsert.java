/*
 * Packages one batch insert as a Function1 over a SQLiteConnection. invoke casts its argument,
 * passes that connection and the captured episode list to the owner's insertAdapter, and returns
 * Unit once the insert returns.
 */
package app.data.queries;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrapedEpisodeBatchInsert implements Function1 {
    public final ActorCreditsParams owner;
    public final List episodes;

    public ScrapedEpisodeBatchInsert(ActorCreditsParams owner, List episodes) {
        this.owner = owner;
        this.episodes = episodes;
    }

    @Override
    public final Object invoke(Object _connection) {
        SQLiteConnection db = (SQLiteConnection)_connection;
        this.owner.insertAdapter.insert(db, this.episodes);
        return Unit.INSTANCE;
    }
}
