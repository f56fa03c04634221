/*
 * Wraps a list of resume items as one kind of content source.
 */
package app.panorama

import app.home.ResumeItem

internal data class Recommendations(val items: List<ResumeItem>) : ContentSource()
