/*
 * Function with two jobs by kind. Kind 0 queries a Room SQLite connection for the distinct section
 * ids of scan jobs whose status is QUEUED or RUNNING. Other kinds turn an AnimationVector2D into a
 * packed IntOffset. Any throwable from either branch is rethrown unchanged, checked or not.
 */
package app.data.sql;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.unit.IntOffset;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ScanJobQuery implements Function1 {

    public final int kind;

    public ScanJobQuery(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    SQLiteStatement prepare = ((SQLiteConnection) obj)
                            .prepare("\n        SELECT DISTINCT section_id\n        FROM library_scan_jobs\n        WHERE status IN ('QUEUED', 'RUNNING')\n        ");
                    ArrayList arrayList;
                    try {
                        arrayList = new ArrayList<>();
                        while (prepare.step()) {
                            // A NULL section_id becomes a null list entry; DISTINCT already drops
                            // repeats, and no matching rows gives an empty list.
                            arrayList.add(prepare.isNull(0) ? null : prepare.getText(0));
                        }
                    } finally {
                        // The statement is closed even when stepping or reading throws.
                        prepare.close();
                    }
                    return arrayList;
                default:
                    // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2; masking y
                    // to 32 bits stops a negative y from spreading its sign into x.
                    AnimationVector2D vector = (AnimationVector2D) obj;
                    // Packs the rounded x into the high and the rounded y into the low 32 bits.
                    return ValueBoxes.boxIntOffset((long) Math.round(vector.getV1()) << 32
                            | Math.round(vector.getV2()) & 0xffffffffL);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lets a checked exception escape invoke, whose Function1 signature declares none, by casting
     * it to an unchecked type parameter; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
