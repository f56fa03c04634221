/*
 * Reference to CatalogMediaMatch.sourceOrder. Invoking it with a match returns that integer field.
 */
package app.ui.compose

import kotlin.reflect.KProperty1

val SourceOrderProperty3: KProperty1<CatalogMediaMatch, Int> = CatalogMediaMatch::sourceOrder
