/*
 * Joins the prefix, the first TableInfo's toString, the middle text and the second TableInfo's
 * toString into one string.
 */
package app.db;

import androidx.room.util.TableInfo;

public abstract class TableInfoFormatter {
    public static String describeTables(String prefix, TableInfo from, String middle, TableInfo to) {
        return new StringBuilder(prefix).append(from).append(middle).append(to).toString();
    }
}
