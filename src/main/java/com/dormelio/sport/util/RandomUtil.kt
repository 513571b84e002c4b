/*
 * Makes random strings of len letters or digits; len of zero or less gives an empty string.
 */
package com.dormelio.sport.util

object RandomUtil {
    private val CHARS = ('a'..'z') + ('A'..'Z') + ('0'..'9')

    fun getPassWordOne(len: Int): String = (1..len).map { CHARS.random() }.joinToString("")
}
