/*
 * Keeps the full generic type Map<String, List<LibraryEntry>> for Gson parsing.
 */
package app.library.scan

import com.google.gson.reflect.TypeToken

class LibraryMapTypeToken : TypeToken<Map<String, List<LibraryEntry>>>()
