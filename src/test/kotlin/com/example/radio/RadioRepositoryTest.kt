/*
 * Tests RadioRepository against the local radio-browser stub. It covers category lists with API
 * stations ahead of curated ones, countries with localized names and flags, and search that merges
 * offline and API results. It also checks that favourites and radio playlists are stored so a
 * second instance and the first both see the same state. API stations are told apart here by WAV
 * codec, stream host or a 36-character UUID.
 */
package com.example.radio

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** Radio browsing through RadioRepository against stubs/radio.py (radio-browser stand-in). */
@RunWith(RobolectricTestRunner::class)
class RadioRepositoryTest {
    private val repo = RadioRepository(ApplicationProvider.getApplicationContext())

    @Test
    fun categoriesPutTheApiStationsBeforeTheCuratedOnes() = runBlocking {
        val popular = repo.getStationsForCategory(RadioCategory.POPULAR)
        // The leading run of API stations, found by stream host and codec, must hold at least 10,
        // and what follows must be the curated list in its own order.
        val api = popular.takeWhile { it.streamUrl.startsWith("https://stream.zeno.fm/") && it.codec == "WAV" }
        assertTrue(api.size >= 10)
        assertEquals(repo.curatedWorldPopularStations.map { it.stationuuid }, popular.drop(api.size).map { it.stationuuid })
        val genre = repo.getStationsForCategory(RadioCategory.GENRES).takeWhile { it.codec == "WAV" }
        // The genre category starts with Pop stations sorted by votes, highest first.
        assertTrue(genre.isNotEmpty() && genre.all { it.displayGenre == "Pop" })
        assertEquals(genre.sortedByDescending { it.votes }, genre)
    }

    @Test
    fun countriesComeFromTheApiWithLocalizedNamesAndTheirStations() = runBlocking {
        // The order follows the API, and the names are in the given locale, as Aserbaidschan for
        // AZ.
        val countries = repo.getCountries(Locale.GERMAN)
        assertEquals(listOf("DE", "AZ", "FR", "TR", "GB", "US"), countries.map { it.code })
        assertEquals("Aserbaidschan", countries[1].name)
        // The flag is the pair of regional-indicator symbols for the country code.
        assertEquals("🇦🇿", countries[1].flag)
        // A lowercase code is accepted.
        val az = repo.getStationsByCountry("az")
        // The curated Azerbaijan list leads, then the API's stations of that country.
        assertEquals("az_106_3_fm", az.first().stationuuid)
        // 36 characters is the length of a UUID string, which marks the API's stations.
        assertTrue(az.filter { it.stationuuid.length == 36 }.let { it.isNotEmpty() && it.all { s -> s.countrycode == "AZ" } })
    }

    @Test
    fun searchMergesOfflineMatchesWithTheApiTiers() = runBlocking {
        val found = repo.searchStations("Jazz")
        // The curated world station leads the merged results.
        assertEquals("world_jazz24", found.first().stationuuid)
        assertTrue(found.any { it.name == "Baku Jazz FM" && it.displayGenre == "Jazz" })
        // The curated station tagged "Folklor" leads, then the API's by-name answer.
        val folk = repo.searchStations("folk")
        assertEquals("az_araz_fm", folk.first().stationuuid)
        assertTrue(folk.size > 1 && folk.drop(1).all { it.name.endsWith(" Folk FM") && it.tags.startsWith("folk,") })
    }

    @Test
    fun favouritesAndRadioPlaylistsPersistAcrossInstances() = runBlocking {
        // Takes the first three WAV stations of DE.
        val (a, b, c) = repo.getStationsByCountry("DE").filter { it.codec == "WAV" }
        // Returns true when the station has just become a favourite.
        assertTrue(repo.toggleFavorite(a))
        val pl = repo.createRadioPlaylist("  Road  ")
        assertTrue(repo.addStationToPlaylist(pl.id, a))
        // Adding the same station again returns false.
        assertFalse(repo.addStationToPlaylist(pl.id, a))
        // Toggling a station that is not yet in the playlist adds it and returns true.
        assertTrue(repo.toggleStationInPlaylist(pl.id, b))
        repo.renameRadioPlaylist(pl.id, "Trip")
        repo.removeStationFromPlaylist(pl.id, a.stationuuid)

        // A fresh instance reads the stored favourites and playlists.
        val again = RadioRepository(ApplicationProvider.getApplicationContext())
        // The stored favourite carries isFavorite = true.
        assertEquals(listOf(a.copy(isFavorite = true)), again.favorites)
        assertEquals(listOf("Trip" to listOf(b)), again.radioPlaylists.map { it.name to it.stations })
        // Station lists fetched later mark stored favourites.
        assertTrue(again.getStationsByCountry("DE").first { it.stationuuid == a.stationuuid }.isFavorite)
        // Android Auto's lookup: a kept station from storage, any other through the API.
        assertEquals(b, again.getStationByUuid(b.stationuuid))
        assertEquals(c, again.getStationByUuid(c.stationuuid))

        again.deleteRadioPlaylist(pl.id)
        assertFalse(again.toggleFavorite(a))
        // The first instance sees the deletions made through the second.
        assertTrue(repo.radioPlaylists.isEmpty() && repo.favorites.isEmpty())
    }
}
