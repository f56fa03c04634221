package com.melrelio.app.ui.home.favorites

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

class FavoritesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Plain container that hosts the favorites fragment
        val container = FrameLayout(this).apply {
            id = 2131296632
        }
        setContentView(container)

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(2131296632, FavoritesFragment())
                .commit()
        }
    }
}
