package com.melrelio.app.ui.player

/**
 * Where a touch on the player went down, with the view width and slop of that moment. mode stays
 * null until the drag direction is decided; levelStartY is where a brightness or volume drag began.
 */
class GestureStart(
    val startX: Float,
    val startY: Float,
    val viewWidth: Float,
    val touchSlop: Float,
    val verticalEnabled: Boolean,
) {
    var mode: DragMode? = null
    var levelStartY = 0f
}
