/*
 * Reference to CatalogMediaMatch.sourceName. Invoking it with a match returns that field.
 */
package app.ui.compose

import kotlin.reflect.KProperty1

val SourceNameProperty3: KProperty1<CatalogMediaMatch, String> = CatalogMediaMatch::sourceName
