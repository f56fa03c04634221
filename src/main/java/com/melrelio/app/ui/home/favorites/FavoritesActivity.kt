package com.melrelio.app.ui.home.favorites

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.databinding.ActivityFavoritesBinding

/** The favorites screen the home pages open: its layout's container hosts the favorites fragment. */
class FavoritesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, FavoritesFragment())
                .commit()
        }
    }
}
