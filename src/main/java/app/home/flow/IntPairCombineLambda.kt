/*
 * Pairs two integers in order, with first as the pair's first component.
 */
package app.home.flow

fun combineIntPair(first: Int, second: Int): Pair<Int, Int> = first to second
