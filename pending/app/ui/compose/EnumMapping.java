/*
 * Builds, at class load, a lookup table indexed by CatalogSection ordinal. Index 1 maps to case 1.
 * Index 0 is written after CatalogSection.PRIMARY is read and maps to case 2. Each store has its
 * own NoSuchFieldError guard, so a failed store leaves that slot at 0.
 */
package app.ui.compose;

import app.catalog.CatalogSection;
import app.catalog.PrimarySection;
import com.melrelio.app.data.model.MediaFolder.FolderType;

public abstract class EnumMapping {
    public static final int[] $SwitchMap$app$server$ServerType;

    static {
        int[] iArr = new int[FolderType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FolderType fileServer = FolderType.FILE_SERVER;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        int[] iArr2 = new int[CatalogSection.values().length];
        try {
            iArr2[1] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            PrimarySection primary = CatalogSection.PRIMARY;
            iArr2[0] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        // Only the catalog section mapping is stored in the field.
        $SwitchMap$app$server$ServerType = iArr2;
    }
}
