package app.ui.compose

import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlin.reflect.KProperty1

/** Property reference to [CrossSourceSeedMatch.sourceOrder]. */
object SourceOrderProperty {
    /**
     * Property reference lets callers read sourceOrder without writing a lambda.
     */
    val sourceOrderProperty: KProperty1<CrossSourceSeedMatch, Int> = CrossSourceSeedMatch::sourceOrder
}
