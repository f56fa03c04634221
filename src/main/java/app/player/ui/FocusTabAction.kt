package app.player.ui

/** An action of the TV home that reports whether it handled the key or click (true) or left it. */
fun interface FocusTabAction {
    operator fun invoke(): Boolean
}
