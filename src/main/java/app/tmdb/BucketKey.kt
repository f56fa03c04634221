/*
 * A five-string data class whose equality and hash let it serve as a grouping key.
 */
package app.tmdb

data class BucketKey(
    val stage: String,
    val errorCategory: String,
    val route: String,
    val resolver: String,
    val sizeBucket: String
)
