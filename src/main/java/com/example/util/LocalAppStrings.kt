/*
 * Picks the AppStrings object for a language and hands it to composables. Every AppLanguage entry
 * has its own object; English is the default of the composition local, as it is AppLanguage's
 * fallback.
 */
package com.example.util

import androidx.compose.runtime.compositionLocalOf

val LocalAppStrings = compositionLocalOf<AppStrings> { EnglishStrings }

fun getAppStrings(language: AppLanguage): AppStrings = when (language) {
    AppLanguage.AZ -> AzerbaijaniStrings
    AppLanguage.TR -> TurkishStrings
    AppLanguage.RU -> RussianStrings
    AppLanguage.EN -> EnglishStrings
    AppLanguage.ES -> SpanishStrings
    AppLanguage.AR -> ArabicStrings
    AppLanguage.FA -> getPersianStrings()
    AppLanguage.UK -> UkrainianStrings
    AppLanguage.HI -> HindiStrings
    AppLanguage.JA -> JapaneseStrings
    AppLanguage.ZH -> ChineseStrings
    AppLanguage.ID -> IndonesianStrings
    AppLanguage.PT -> PortugueseStrings
    AppLanguage.PT_BR -> BrazilianPortugueseStrings
    AppLanguage.DE -> GermanStrings
    AppLanguage.NO -> NorwegianStrings
}
