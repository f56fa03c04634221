/*
 * Paint style that refers to a gradient by its id.
 */
package app.home2

internal data class GradientRef(val id: String) : PaintStyle()
