/*
 * Media kinds, each with the lowercase string it uses as its wire value.
 */
package com.melrelio.app.service.scraper

enum class MediaType(val wireValue: String) {
    MOVIE("movie"),
    TV("tv")
}
