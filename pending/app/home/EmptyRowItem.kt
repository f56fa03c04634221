/*
 * Lazy-list item lambda that shows the featured_loading string resource as a dialog-style title,
 * ignoring its scope and composer arguments.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R
import kotlin.jvm.functions.Function3

@Suppress("unused")
internal class EmptyRowItem : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer?, p3: Int) {
        DialogTitleComposable(stringResource(R.string.featured_loading))
    }
}
