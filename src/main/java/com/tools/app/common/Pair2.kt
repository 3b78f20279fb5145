/*
 * Holds two covariant read-only values as an immutable data class.
 */
package com.tools.app.common

data class Pair2<out A, out B>(
    val first: A,
    val second: B
) {

    /**
     * Prints the "StateTuple2" label with a= and b= keys.
     */
    override fun toString(): String = "StateTuple2(a=$first, b=$second)"
}
