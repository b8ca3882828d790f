/*
 * Maps each supported UI language to its locale code, flag, short label and native name, and
 * resolves an entry from a stored code or the device locale. fromCode falls back to
 * getSystemDefaultOrFallback whenever its input is null, blank or unmatched, and that function
 * always returns an entry, defaulting to EN.
 */
package com.example.util

import java.util.Locale

enum class AppLanguage(
    val code: String,
    val flag: String,
    val shortName: String,
    val nativeName: String
) {
    AZ("az", "🇦🇿", "AZ", "Azərbaycan"),
    TR("tr", "🇹🇷", "TR", "Türkçe"),
    RU("ru", "🇷🇺", "RU", "Русский"),
    EN("en", "🇬🇧", "ENG", "English"),
    ES("es", "🇪🇸", "ES", "Español"),
    AR("ar", "🇸🇦", "AR", "العربية"),
    FA("fa", "🇮🇷", "FA", "فارسی"),
    UK("uk", "🇺🇦", "UK", "Українська"),
    HI("hi", "🇮🇳", "HI", "हिन्दी"),
    JA("ja", "🇯🇵", "JA", "日本語"),
    ZH("zh", "🇨🇳", "ZH", "中文"),
    ID("id", "🇮🇩", "ID", "Bahasa Indonesia"),
    PT("pt", "🇵🇹", "PT", "Português"),
    PT_BR("pt-BR", "🇧🇷", "BR", "Português (Brasil)"),
    DE("de", "🇩🇪", "DE", "Deutsch"),
    NO("no", "🇳🇴", "NO", "Norsk");

    companion object {
        /**
         * Prefixes are tested in order and the first match wins; country matters only for
         * Portuguese, so Locale("pt", "BR") gives PT_BR while Locale("pt", "PT") gives PT.
         */
        fun getSystemDefaultOrFallback(locale: Locale = Locale.getDefault()): AppLanguage {
            val lang = locale.language.lowercase()
            val country = locale.country.uppercase()

            return when {
                lang.startsWith("az") -> AZ
                lang.startsWith("tr") -> TR
                lang.startsWith("ru") -> RU
                lang.startsWith("es") -> ES
                lang.startsWith("ar") -> AR
                lang.startsWith("fa") -> FA
                lang.startsWith("uk") -> UK
                lang.startsWith("hi") -> HI
                lang.startsWith("ja") -> JA
                lang.startsWith("zh") -> ZH
                // Java can report Indonesian as the legacy "in", so both codes are accepted,
                // matched exactly rather than by prefix.
                lang == "id" || lang == "in" -> ID
                lang.startsWith("pt") -> {
                    if (country == "BR") PT_BR else PT
                }
                lang.startsWith("de") -> DE
                lang == "no" || lang == "nb" || lang == "nn" -> NO
                lang.startsWith("en") -> EN
                else -> EN
            }
        }

        fun fromCode(code: String?): AppLanguage {
            if (code.isNullOrBlank()) return getSystemDefaultOrFallback()
            // Matching ignores case, so "PT-br" resolves to PT_BR.
            return entries.find { it.code.equals(code, ignoreCase = true) }
                ?: getSystemDefaultOrFallback()
        }
    }
}
