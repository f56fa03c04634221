/*
 * Property reference that exposes each cross-source match's sourceName as a reusable getter.
 */
package app.ui.compose

import com.melrelio.app.ui.actor.CrossSourceSeedMatch

internal val sourceNameProperty = CrossSourceSeedMatch::sourceName
