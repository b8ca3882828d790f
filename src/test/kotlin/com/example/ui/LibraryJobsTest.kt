/*
 * Exercises library browsing through the UI of a three-song app: tab switching, sorting, folder
 * filtering and hiding, favourites and playlist management. Small helpers scroll a tab into view
 * and click it, and press a described button inside the row showing a given text. Another helper
 * reads the displayed titles straight from the ViewModel. Each test waits for a title to show
 * before acting. Each step then ends on a settle over ViewModel state, because taps take effect
 * later.
 */
package com.example.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Library jobs (GUIDE 1, 3) from MainActivity: tabs, sort, folder filter / exclusion, favourites, playlists. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryJobsTest : AppUiTest({
    add(1, "Hello", "Adele", "25")
    add(2, "Skyfall", "Adele", "Skyfall")
    add(3, "Numb", "Linkin Park", "Meteora")
}) {
    // Scrolls first, since the tab may be off screen in the tab row.
    private fun tab(label: String) = rule.onNodeWithText(label).performScrollTo().performClick()
    /** The button with this description in the row (song, folder, playlist) showing this text. */
    private fun rowButton(row: String, description: String) =
        rule.onNode(hasContentDescription(description) and hasParent(hasText(row))).performClick()
    // Titles in display order from the ViewModel rather than from the screen, so order checks see
    // the whole list.
    private fun titles() = vm.displayedSongs.value.map { it.title }

    @Test
    fun tabsShowFavoritesFoldersAlbumsAndGenres() {
        waitForText("Numb")
        // Marks Numb as a favourite from its own row, so the favourites tab should hold only that
        // song.
        rowButton("Numb", s.addToFavorites)
        tab(s.tabFavorites)
        settle("Numb alone in favourites") { titles() == listOf("Numb") }
        // Hello leaving the screen confirms that the visible list, not just the ViewModel, is
        // filtered.
        waitGone("Hello")
        tab(s.tabAlbums)
        // Meteora is Numb's album, so opening it must show Numb.
        rule.onNodeWithText("Meteora").performClick()
        waitForText("Numb")
        tab(s.tabGenres)
        settle("genres") { vm.genres.value.isNotEmpty() }
        // Genres come from the scan, so the test takes whichever genre is listed first instead of
        // a fixed name.
        val genre = vm.genres.value.first().name
        rule.onNodeWithText(genre).performClick()
        // Which songs belong to that genre is not fixed here, so any of the three titles showing
        // is enough.
        settle("genre $genre shows its songs") {
            vm.selectedGenre.value == genre && listOf("Hello", "Skyfall", "Numb").any(::shown)
        }
        tab(s.tabFolders)
        // Tapping a folder switches back to the Songs tab filtered to that folder, which here
        // holds only Numb.
        rule.onNodeWithText("Linkin Park").performClick()
        settle("folder Linkin Park shown") { vm.currentTab.value == MainTab.SONGS && titles() == listOf("Numb") }
    }

    @Test
    fun sortOrderFromTheTopBar() {
        waitForText("Numb")
        rule.onNodeWithContentDescription(s.sortBy).performClick()
        rule.onNodeWithText(s.sortTitleDesc).performClick()
        // Descending by title gives Skyfall, Numb, Hello (S, N, H); the ascending choice below
        // must give the reverse.
        settle("titles Z-A") { titles() == listOf("Skyfall", "Numb", "Hello") }
        rule.onNodeWithContentDescription(s.sortBy).performClick()
        rule.onNodeWithText(s.sortTitleAsc).performClick()
        settle("titles A-Z") { titles() == listOf("Hello", "Numb", "Skyfall") }
    }

    @Test
    fun folderFilterFromTheMenuAndExcludeIncludeAFolder() {
        waitForText("Numb")
        rule.onNodeWithContentDescription(s.menu).performClick()
        rule.onNodeWithText(s.filterFolders).performScrollTo().performClick()
        waitForText("Linkin Park")
        // The position in vm.folders picks the matching Select button, so this relies on the
        // screen listing folders in the same order.
        val index = vm.folders.value.indexOfFirst { it.name == "Adele" }
        rule.onAllNodes(hasText(s.select))[index].performClick()
        settle("Adele's folder only") { titles().sorted() == listOf("Hello", "Skyfall") }
        // The active-filter chip reads the prefix, a space and the folder name; tapping it clears
        // the filter back to all three songs.
        rule.onNodeWithText("${s.activeFilterPrefix} Adele").performClick()
        settle("all songs again") { titles().size == 3 }

        tab(s.tabFolders)
        // Toggles exclusion from the folder's row; once excluded, the row's button carries the
        // folderFilteredHidden description, which is tapped below to bring the folder back.
        rowButton("Linkin Park", s.folderVisible)
        settle("Linkin Park excluded") { vm.folders.value.first { it.name == "Linkin Park" }.isExcluded }
        tab(s.tabSongs)
        settle("Numb hidden") { titles().sorted() == listOf("Hello", "Skyfall") }
        tab(s.tabFolders)
        rowButton("Linkin Park", s.folderFilteredHidden)
        tab(s.tabSongs)
        settle("Numb back") { titles().size == 3 }
    }

    @Test
    fun playlistsCreateAddRenameRemoveAndDelete() {
        waitForText("Numb")
        tab(s.tabPlaylists)
        rule.onNodeWithText(s.createPlaylist).performClick()
        // The name field is found by its set-text action together with its label, which keeps it
        // apart from other nodes with that text.
        rule.onNode(hasSetTextAction() and hasText(s.playlistName)).performTextInput("Mix")
        rule.onNodeWithText(s.save).performClick()
        waitForText("Mix")

        tab(s.tabSongs)
        rowButton("Hello", s.options)
        rule.onNodeWithText(s.addToPlaylist).performClick()
        rule.onNodeWithText("Mix").performClick()
        // single() also fails unless exactly one playlist exists.
        settle("Hello in Mix") { vm.playlists.value.single().songCount == 1 }
        rule.onNodeWithText(s.close).performClick()

        tab(s.tabPlaylists)
        rowButton("Mix", s.options)
        rule.onNodeWithText(s.renamePlaylist).performClick()
        // Cleared first, so the new name is not combined with the old one.
        rule.onNode(hasSetTextAction() and hasText(s.playlistName)).performTextClearance()
        rule.onNode(hasSetTextAction() and hasText(s.playlistName)).performTextInput("Road trip")
        rule.onNodeWithText(s.save).performClick()
        waitForText("Road trip")
        rule.onNodeWithText("Road trip").performClick()
        waitForText("Hello")
        rowButton("Hello", s.options)
        // Removing the only song must leave the playlist's empty-state message.
        rule.onNodeWithText(s.removeFromPlaylistText).performClick()
        waitForText(s.emptyPlaylistNoSongs)

        rule.onNodeWithContentDescription(s.back).performClick()
        rowButton("Road trip", s.options)
        // The delete label is clicked twice: first the menu entry, then the confirmation.
        rule.onNodeWithText(s.delete).performClick()
        rule.onNodeWithText(s.delete).performClick()
        settle("playlist deleted") { vm.playlists.value.isEmpty() }
        // Deleting the playlist must leave the library itself at three songs.
        assertEquals(3, vm.displayedSongs.value.size)
    }
}
