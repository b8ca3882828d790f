/*
 * Pairs a genre name with the number of songs in it.
 */
package com.example.model

data class GenreInfo(val name: String, val songCount: Int)
