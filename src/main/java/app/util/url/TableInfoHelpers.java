/*
 * Provides string concatenation and a helper that stores a column under its name and then returns
 * a new empty set.
 */
package app.util.url;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public abstract class TableInfoHelpers {

    public static String concatThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static HashSet putColumnAndCreateSet(HashMap hashMap, String name, TableInfo.Column column, int capacity) {
        // An existing entry under the same name is replaced. A negative capacity makes the HashSet
        // constructor throw IllegalArgumentException.
        hashMap.put(name, column);
        return new HashSet(capacity);
    }
}
