/*
 * Shared Function1 whose kind selects the job. Kind 0 deletes every library_folders row of the
 * captured section id on the given connection. Any other kind shows a String message as a short
 * toast through the captured MediaServerContentFragment, then resets the view model's toast
 * message to null. Both branches return Unit.
 */
package app.data.dao;

import android.widget.Toast;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 0 deletes the folders of a section; any other kind shows a pending message as a toast and clears it.
public final class FolderDeleteLambda implements Function1 {
  public final int $kind;

  public final Object value;

  public FolderDeleteLambda(int kind, Object value) {
    this.$kind = kind;
    this.value = value;
  }

  @Override
  public final Object invoke(Object p0) {
    switch ($kind) {
      case 0: {
        final SQLiteConnection _connection = (SQLiteConnection) p0;
        final String _sql = "DELETE FROM library_folders WHERE section_id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        final String _tmpSectionId = (String) value;
        try {
          if (_tmpSectionId == null) {
            _stmt.bindNull(1);
          } else {
            _stmt.bindText(1, _tmpSectionId);
          }
          // A single step runs the DELETE. A null or unknown section id removes no rows and raises
          // no error.
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      }
      default: {
        final String message = (String) p0;
        // A null message returns before any toast is built, so no empty toast is shown.
        if (message == null) return Unit.INSTANCE;
        final MediaServerContentFragment this$0 = (MediaServerContentFragment) value;
        // requireContext throws IllegalStateException if the fragment is not attached when a
        // message arrives.
        Toast.makeText(this$0.requireContext(), message, Toast.LENGTH_SHORT).show();
        this$0.getViewModel().getToastMessageLive().setValue(null);
        return Unit.INSTANCE;
      }
    }
  }
}
