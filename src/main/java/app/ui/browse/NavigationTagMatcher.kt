/*
 * Predicate that is true only for views whose tag equals "hm_navigation".
 */
package app.ui.browse

import android.view.View

class NavigationTagMatcher : Function1<View, Any>
{
    override fun invoke(p: View): Any = p.tag == "hm_navigation"
}
