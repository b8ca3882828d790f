/*
 * Checks the localized text sets that getAppStrings returns: exact translations for every
 * AppLanguage, the English fallback of fromCode, and placeholder agreement of every format text.
 */
package com.example.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class AppStringsTest {
    @Test
    fun everyLanguageGetsItsOwnText() {
        // Keys must cover every language exactly, so a new AppLanguage without an entry here fails
        // at 165.
        val deleteTitle = mapOf(
            AppLanguage.AZ to "Mahnı silinsin?", AppLanguage.TR to "Şarkı silinsin mi?",
            AppLanguage.RU to "Удалить трек?", AppLanguage.EN to "Delete song?",
            AppLanguage.ES to "¿Eliminar canción del dispositivo?", AppLanguage.AR to "حذف الأغنية من الجهاز؟",
            AppLanguage.FA to "حذف فایل از دستگاه؟", AppLanguage.UK to "Видалити трек з пристрою?",
            AppLanguage.HI to "गाना हटाएं?", AppLanguage.JA to "曲を削除しますか？", AppLanguage.ZH to "删除歌曲？",
            AppLanguage.ID to "Hapus lagu?", AppLanguage.PT to "Eliminar música?",
            AppLanguage.PT_BR to "Excluir música?", AppLanguage.DE to "Titel löschen?", AppLanguage.NO to "Slette sang?"
        )
        assertEquals(AppLanguage.entries.toSet(), deleteTitle.keys)
        // The language name is the failure message, pointing at the wrong translation.
        deleteTitle.forEach { (lang, text) -> assertEquals(lang.name, text, getAppStrings(lang).deleteConfirmTitle) }

        val added = listOf(AppLanguage.AZ, AppLanguage.TR, AppLanguage.RU, AppLanguage.EN).map { getAppStrings(it) }
        // Lists follow the order AZ, TR, RU, EN built at 168.
        assertEquals(listOf("Mahnılar", "Şarkılar", "Треки", "Songs"), added.map { it.tabSongs })
        assertEquals(listOf("Yükləmə alınmadı", "İndirme başarısız", "Не удалось скачать", "Download failed"), added.map { it.downloadFailed })
        assertEquals(listOf("Pleylistin Adını Dəyiş", "Çalma Listesini Yeniden Adlandır", "Переименовать плейлист", "Rename Playlist"), added.map { it.renamePlaylist })
    }

    @Test
    fun unknownCodeFallsBackToEnglish() {
        val saved = Locale.getDefault()
        try {
            // Swedish has no AppLanguage entry, so the result cannot depend on the machine's
            // locale; finally restores the old default for other tests.
            Locale.setDefault(Locale("sv", "SE"))
            assertEquals(AppLanguage.EN, AppLanguage.fromCode("xx"))
            assertEquals("Songs", getAppStrings(AppLanguage.fromCode("xx")).tabSongs)
            assertEquals(AppLanguage.AZ, AppLanguage.fromCode("az"))
        } finally {
            Locale.setDefault(saved)
        }
    }

    // Every *Format text takes the placeholders the English one takes, in every language.
    @Test
    fun formatTextsTakeTheSameArgumentsInEveryLanguage() {
        // Reflection picks zero-argument getters whose names end in Format.
        val formats = AppStrings::class.java.methods.filter { it.name.endsWith("Format") && it.parameterCount == 0 }
        for (lang in AppLanguage.entries) for (m in formats) {
            val english = m.invoke(EnglishStrings) as String
            // Each %d gets 7 and each %s gets "1.2", taken from the English text; "%d of %s" gives
            // [7, "1.2"].
            val args = Regex("%([ds])").findAll(english).map { if (it.groupValues[1] == "d") 7 else "1.2" }.toList()
            // Throws if a translation expects another type or more arguments; 195 catches
            // translations that drop one.
            val text = String.format(m.invoke(getAppStrings(lang)) as String, *args.toTypedArray())
            args.forEach { assertTrue("${lang.name} ${m.name}: $text", text.contains(it.toString())) }
        }
    }
}
