/*
 * Turns a type token and an id string into a HomePanoramaWorkId, or returns null when either part
 * is not usable.
 */
package app.home;

import kotlin.text.StringsKt;

import catalog.CatalogTarget;
import catalog.CatalogTypeParser;
import catalog.MediaType2;

public abstract class ReferenceParser {

    public static HomePanoramaWorkId parse(String token, String input) {
        MediaType2.Companion.getClass();
        MediaType2 mediaType2 = CatalogTypeParser.INSTANCE.parse(token);
        CatalogTarget it;
        if (mediaType2 != null) {
            // A null input becomes "", and surrounding whitespace is trimmed, so " 42 " becomes
            // "42".
            String trimmedId = input != null ? StringsKt.trim(input).toString() : null;
            String id = trimmedId == null ? "" : trimmedId;
            if (id.length() != 0) {
                boolean isDigit = true;
                int len = id.length();
                int idInt = 0;
                // the id must consist of digits only
                while (true) {
                    if (idInt >= len) { isDigit = true; break; }
                    if (!Character.isDigit(id.charAt(idInt))) { isDigit = false; break; }
                    idInt++;
                }
                if ( isDigit ) {
                    // toLongOrNull returns null when the digits overflow a long, and the value
                    // must also be above zero. So "0" and "99999999999999999999" both give null,
                    // while "42" yields a work id.
                    Number lid = StringsKt.toLongOrNull(id);
                    if (lid != null && lid.longValue() > 0) {
                        // The trimmed string is passed on, not the parsed number, so "007" keeps
                        // its leading zeros.
                        it = new CatalogTarget(mediaType2, id);
                        return it != null ?
                            new HomePanoramaWorkId(it.getMediaType(), it.getTmdbId()) : null;
                    }
                }
            }
        }
        it = null;
        return it != null ?
            new HomePanoramaWorkId(it.getMediaType(), it.getTmdbId()) : null;
    }
}
