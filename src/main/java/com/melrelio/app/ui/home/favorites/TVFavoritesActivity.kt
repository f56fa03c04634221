/*
 * Shows TVFavoritesFragment in a FrameLayout built in code, adding the fragment only on a fresh
 * launch.
 */
package com.melrelio.app.ui.home.favorites

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.R

class TVFavoritesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Plain container that hosts the TV favorites fragment
        val container = FrameLayout(this).apply {
            id = R.id.tv_favorites_container
        }
        setContentView(container)

        // On recreation the fragment manager restores the saved fragment into this container by
        // its id, so replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.tv_favorites_container, TVFavoritesFragment())
                .commit()
        }
    }
}
