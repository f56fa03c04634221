/*
 * Wraps the fragment as a no-argument function so callers can trigger clearLoading.
 */
package app.home.flow

import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * 对 [HomeFragment.clearLoading] 的函数引用。
 */
class HomeRefreshReference(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.clearLoading()
    }
}
