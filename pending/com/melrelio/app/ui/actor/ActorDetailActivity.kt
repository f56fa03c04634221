package com.melrelio.app.ui.actor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.melrelio.app.ui.player.PlayerActivity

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
        val formFactor = FormFactor.TV
        viewModel = ViewModelProvider(this, ActorDetailViewModelFactory(app, route))
            .get(ActorViewModel::class.java)

        setContent {
            MelreLioTheme {
                val state by viewModel.uiState.collectAsState()
                var playRequest by remember { mutableStateOf<EpisodePlayRequest?>(null) }

                playRequest?.let { request ->
                    PlayerActivity.Launcher(this).Contract().Launch(request)
                    playRequest = null
                }

                ActorDetailScreen(
                    state = state,
                    onRetry = viewModel::retry,
                    onOpenActor = viewModel::openActor,
                    onPlayEpisode = { item, season, episode ->
                        val parentName = state.items.find { it.id == item.id }?.name
                        playRequest = EpisodePlayRequest(
                            melreLioItem = item,
                            season = season,
                            episode = episode,
                            parentTitle = parentName,
                        )
                    },
                )
            }
        }
    }
}
