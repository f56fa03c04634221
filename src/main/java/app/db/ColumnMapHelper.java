package app.db;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ColumnMapHelper {
    public static HashSet putColumnAndCreateSet(HashMap map, String key, TableInfo.Column column, int capacity) {
        // Replaces any column already stored under key. The returned set is new and empty.
        map.put(key, column);
        return new HashSet(capacity);
    }
}
