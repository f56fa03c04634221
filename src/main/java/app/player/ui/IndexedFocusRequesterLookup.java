package app.player.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.sqlite.SQLiteConnection;

import app.library.dao.ScrapedEpisodeDao;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// kind 0 looks up the focus requester of the selected tab; kind 1 inserts the list through the DAO
public final class IndexedFocusRequesterLookup implements Function1 {
    public final int kind;
    public final List items;
    public final Object target;

    public IndexedFocusRequesterLookup(List items, MutableState target) {
        kind = 0;
        this.items = items;
        this.target = target;
    }

    public IndexedFocusRequesterLookup(ScrapedEpisodeDao target, List items) {
        kind = 1;
        this.target = target;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                {
                    // For kind 0 the argument is ignored. The index from currentIndex must lie
                    // within items, or get throws.
                    int index = MainScreen.currentIndex((MutableState) target);
                    return (FocusRequester) items.get(index);
                }
            default:
                {
                    // For kind 1 the argument must be a SQLiteConnection, and the whole
                    // list goes through a single insertAdapter call.
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    ((ScrapedEpisodeDao) target).__insertAdapterOfScrapedEpisodeEntity.insert(connection, items);
                    return Unit.INSTANCE;
                }
        }
    }
}
