/*
 * Function object that passes an episode, with its bound view model, to selectEpisode.
 */
package app.ui.compose

class SelectEpisodeRef(private val viewModel: MediaDetailBaseViewModel) : (Any) -> Unit {
    override fun invoke(episode: Any) {
        DetailComposables2.selectEpisode(viewModel, episode)
    }
}
