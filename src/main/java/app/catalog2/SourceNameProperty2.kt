/*
 * Exposes a shared property reference to CrossSourceSeedMatch's sourceName.
 */
package app.catalog2

import com.melrelio.app.ui.actor.CrossSourceSeedMatch

object SourceNameProperty2 {
    val sourceName = CrossSourceSeedMatch::sourceName
}
