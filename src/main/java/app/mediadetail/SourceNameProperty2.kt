/*
 * A reusable selector for the source name of cross-source matches.
 */
package app.mediadetail

import com.melrelio.app.ui.actor.CrossSourceSeedMatch

internal val sourceNameSelector = CrossSourceSeedMatch::sourceName
