/*
 * Holds parsed movie details; absent text fields are null, and a missing vote average becomes 0.0.
 */
package com.melrelio.app.service.scraper

data class TmdbMovieDetail(
    val tmdbId: String,
    val title: String?,
    val originalTitle: String?,
    val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val releaseDate: String?,
    val voteAverage: Double,
    val genres: List<String>,
    val actors: List<TmdbActor>,
)
