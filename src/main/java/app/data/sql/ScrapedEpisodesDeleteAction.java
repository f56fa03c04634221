/*
 * Runs one of two actions chosen by kind. Kind 0 treats target as a section id and deletes that
 * section's scraped_episodes rows on the connection passed to invoke. Any other kind calls
 * updateLoadingState on a MediaServerContentFragment target. Both return Unit.
 */
package app.data.sql;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrapedEpisodesDeleteAction implements Function1 {
    // Selects which of the merged actions runs.
    public final int kind;
    public final Object target;

    public ScrapedEpisodesDeleteAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A fresh statement is prepared on every call and closed in the finally block,
                // even when binding or stepping throws.
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM scraped_episodes WHERE section_id = ?");
                try {
                    String sectionId = (String) this.target;
                    // A null section id binds NULL, and section_id = NULL matches no row, so
                    // nothing is deleted.
                    if (sectionId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, sectionId);
                    }
                    // A single step runs the DELETE. Its boolean is ignored because a DELETE
                    // yields no result rows.
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            default:
                ((MediaServerContentFragment) this.target).updateLoadingState();
                return Unit.INSTANCE;
        }
    }
}
