/*
 * Lists the ways a song list can be ordered, each by field and direction.
 */
package com.example.model

enum class SongSortOrder {
    DATE_ADDED_DESC,
    DATE_ADDED_ASC,
    TITLE_ASC,
    TITLE_DESC,
    ARTIST_ASC,
    DURATION_DESC,
    DURATION_ASC
}
