/*
 * Orders items with previousComparator first and, only on a tie, by lowercased title; every
 * element must be a Song at runtime, since both are cast.
 */
package com.example.ui

import com.example.model.Song
import kotlin.comparisons.compareValues

class ThenByTitleComparator<T>(private val previousComparator: java.util.Comparator<T>) : Comparator<T> {
            override fun compare(a: T, b: T): Int {
                val res = previousComparator.compare(a, b)
                if (res != 0) return res
                return compareValues(
                    (a as Song).title.lowercase(),
                    (b as Song).title.lowercase()
                )
            }
        }
