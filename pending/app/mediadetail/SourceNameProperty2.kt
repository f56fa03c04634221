package app.mediadetail

import com.melrelio.app.ui.actor.ActorCredit

/**
 * Property reference used wherever a credit's sourceName is needed as a selector.
 */
internal val sourceNameSelector = ActorCredit::sourceName
