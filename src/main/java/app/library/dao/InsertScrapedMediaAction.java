/*
 * Inserts a list of scraped media entities through the DAO's insert adapter, on the connection it
 * is invoked with, then returns Unit. What happens on a conflicting row is decided by that
 * adapter.
 */
package app.library.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertScrapedMediaAction implements Function1 {
    public final ScrapedMediaDao dao;
    public final List entities;

    public InsertScrapedMediaAction(ScrapedMediaDao scrapedMediaDao, List entities) {
        this.dao = scrapedMediaDao;
        this.entities = entities;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        this.dao.insertAdapter.insert((SQLiteConnection) connection, this.entities);
        return Unit.INSTANCE;
    }
}
