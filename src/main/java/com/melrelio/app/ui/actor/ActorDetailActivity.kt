package com.melrelio.app.ui.actor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 演员详情页：从 Intent 读取路由参数，创建 ViewModel 并以 Compose 展示。
 */
class ActorDetailActivity : AppCompatActivity() {

    internal lateinit var viewModel: ActorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val route = intent.getParcelableExtra<ActorDetailRoute>("extra_actor_detail_route") ?: run {
            finish()
            return
        }
        val app = application
        viewModel = ViewModelProvider(this, ActorDetailViewModelFactory(app, route))
            .get(ActorViewModel::class.java)

        // The works grid; a picked work opens its detail screen, back finishes this activity.
        setContent { ActorDetailComposeLambda(0, this)() }
    }
}
