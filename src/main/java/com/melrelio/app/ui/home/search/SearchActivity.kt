package com.melrelio.app.ui.home.search

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.melrelio.app.R

/**
 * Standalone host for [SearchFragment]. "extra_initial_keyword" is forwarded to
 * the fragment, which prefills the field and runs the search itself.
 */
class SearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(FragmentContainerView(this).apply { id = R.id.search_container })
        // After recreation the fragment manager restores the fragment itself. Replacing it again
        // would discard its state.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty keyword. The fragment then focuses the field
            // instead of searching.
            val keyword = intent.getStringExtra(EXTRA_INITIAL_KEYWORD).orEmpty()
            supportFragmentManager.beginTransaction()
                .replace(R.id.search_container, SearchFragment().apply {
                    // root_tab=false keeps the back button; initial_keyword is
                    // searched on first open.
                    arguments = bundleOf("root_tab" to false, "initial_keyword" to keyword)
                })
                .commit()
        }
    }

    companion object {
        const val EXTRA_INITIAL_KEYWORD = "extra_initial_keyword"
    }
}
