/*
 * A clock object that returns System.currentTimeMillis() wherever a () -> Long is expected.
 */
package app.tmdb

internal object SystemMillisClock : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
