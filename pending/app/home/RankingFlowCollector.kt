/*
 * Passes every repository ranking update to the view model's collector and never returns normally.
 */
package app.home

suspend fun collectRankingUpdates(viewModel: HomePanoramaViewModel): Nothing =
    viewModel.repository.rankingUpdates.collect(RankingUpdateCollector(viewModel))
