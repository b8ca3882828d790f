/*
 * Turns a song's raw title and artist, often taken from messy downloaded file names or video
 * titles, into ordered search inputs. generateSearchQueries builds single query strings and
 * generateCandidatePairs builds (artist, title) pairs. Both pass text through cleanString, split a
 * combined "Artist - Title" string when no artist is known, expand the artist with
 * extractArtistVariants, and add Azerbaijani/Turkish letter transliterations from
 * transliterateAzTr. The functions keep no shared state, so calls are independent and may come in
 * any order. Earlier entries in each returned list are the stronger guesses, and both lists are
 * deduplicated keeping each entry's first position.
 */
package com.example.util

/**
 * An object with no fields; every function works only on its arguments and locally built regexes.
 */
object SongQueryOptimizer {

    /**
     * Generates a ranked list of search queries for a song from its title and artist.
     */
    fun generateSearchQueries(rawTitle: String, rawArtist: String = ""): List<String> {
        // Queries collect in priority order with repeats allowed; only the final trim, length
        // filter and distinct remove repeats, keeping each query's first position.
        val queries = mutableListOf<String>()
        // A blank or placeholder artist is dropped here, so that an artist can instead be taken
        // from a delimited title below.
        var artist = if (isUnknownArtist(rawArtist)) "" else cleanString(rawArtist)
        var title = cleanString(rawTitle)

        // Handle common delimiter formats: Artist - Title, Artist: Title, Artist | Title
        val splitRegex = "\\s+[\\-–—|:]\\s+".toRegex()
        if (title.contains(splitRegex)) {
            // Each side is cleaned again so noise next to the delimiter is trimmed, and blank
            // sides are dropped before the parts are counted.
            val parts = title.split(splitRegex).map { cleanString(it) }.filter { it.isNotBlank() }
            // The split is used only when no usable artist was given, and parts after the second
            // are ignored; e.g. "Nova - Blue Sky Tonight" gives artist "Nova" and title "Blue Sky
            // Tonight".
            if (parts.size >= 2 && artist.isBlank()) {
                artist = parts[0]
                title = parts[1]
            }
        } else if (artist.isBlank() && (title.contains("&") || title.contains("+"))) {
            // If the single string contains "A & B" or "A + B", the whole string is used
            // as the artist as well as the title to search for the collaboration.
            artist = title
        }

        // Strip out any remaining inline dashes or special formatting marks from title to improve match
        title = cleanString(title)
        // cleanTitle is the title with dashes, ampersands, plus signs, slashes and pipes turned
        // into spaces; it is queued only where it differs from title, so plain titles add no
        // repeats.
        val cleanTitle = title.replace(Regex("[\\-–—&+/|]"), " ").replace("\\s+".toRegex(), " ").trim()

        // Tokenize artist into variants (handles collaborations: &, +, vs, feat., ft.)
        val artistVariants = if (artist.isNotBlank()) extractArtistVariants(artist) else emptyList()
        // primaryArtist is whatever extractArtistVariants puts first, e.g. "Nova" for "Nova &
        // Rey", and an empty string when there is no artist.
        val primaryArtist = artistVariants.firstOrNull() ?: ""

        // Priority 1: Primary artist + title
        if (primaryArtist.isNotBlank() && title.isNotBlank()) {
            queries.add("$primaryArtist $title")
            if (cleanTitle != title) queries.add("$primaryArtist $cleanTitle")
        }

        // Priority 2: Title alone
        if (title.isNotBlank()) {
            queries.add(title)
            if (cleanTitle != title) queries.add(cleanTitle)
        }

        // Priority 3: Additional collaborating artist variations + title
        artistVariants.drop(1).take(3).forEach { collabArtist ->
            if (collabArtist.isNotBlank() && title.isNotBlank()) {
                queries.add("$collabArtist $title")
            }
        }

        // If title or artist contains Azerbaijani / Turkish characters, add the transliterated forms
        val transliteratedTitle = transliterateAzTr(title)
        val transliteratedArtist = if (primaryArtist.isNotBlank()) transliterateAzTr(primaryArtist) else ""

        // transliteratedArtist is empty when primaryArtist is empty, so this test is true only
        // when transliteration actually changed a letter in the title or artist.
        if (transliteratedTitle != title || transliteratedArtist != primaryArtist) {
            if (transliteratedArtist.isNotBlank() && transliteratedTitle.isNotBlank()) {
                queries.add("$transliteratedArtist $transliteratedTitle")
            }
            // The transliterated title is added only if no identical query is already queued.
            if (transliteratedTitle.isNotBlank() && !queries.contains(transliteratedTitle)) {
                queries.add(transliteratedTitle)
            }
        }

        // Priority 4: Shortened titles (first 3 words / first 2 words)
        val words = title.split("\\s+".toRegex()).filter { it.isNotBlank() }
        // For "Blue Sky Tonight", extractFirstNWords(title, 3) returns the whole title because it
        // has exactly three words, so first3 repeats earlier queries and only "Blue Sky" and "Nova
        // Blue Sky" are new; distinct later drops the repeats.
        if (words.size >= 3) {
            val first3 = extractFirstNWords(title, 3)
            val first2 = extractFirstNWords(title, 2)

            if (primaryArtist.isNotBlank()) {
                queries.add("$primaryArtist $first3")
                queries.add("$primaryArtist $first2")
            }
            queries.add(first3)
            queries.add(first2)

            // Only the three-word form is transliterated; the two-word form is not.
            val trFirst3 = transliterateAzTr(first3)
            if (trFirst3 != first3) {
                if (primaryArtist.isNotBlank()) queries.add("$primaryArtist $trFirst3")
                queries.add(trFirst3)
            }
        } else if (words.size == 2) {
            val first2 = extractFirstNWords(title, 2)
            if (primaryArtist.isNotBlank()) {
                queries.add("$primaryArtist $first2")
            }
            queries.add(first2)
        }

        // Priority 5: Reversed format (Title Artist)
        if (title.isNotBlank() && primaryArtist.isNotBlank()) {
            // The reversed order covers sources that list the title before the artist.
            queries.add("$title $primaryArtist")
        }

        // Priority 6: Extract featuring details into a variant, and search only the base title
        val featRegex = "\\s+(?:feat\\.?|ft\\.?|featuring)\\s+[^\\-–—|,()]+".toRegex(RegexOption.IGNORE_CASE)
        // Parenthesised credits were already removed by cleanString, so this handles inline
        // credits; the regex removes the marker and the text after it up to the next dash, pipe,
        // comma or parenthesis, e.g. "Rain feat. Rey" gives base title "Rain".
        if (title.contains(featRegex)) {
            val baseTitle = cleanString(title.replace(featRegex, " "))
            if (baseTitle.isNotBlank() && baseTitle != title) {
                if (primaryArtist.isNotBlank()) queries.add("$primaryArtist $baseTitle")
                queries.add(baseTitle)
            }
        }

        // Priority 7: Sanitized query variants (separator symbols replaced with spaces)
        val sanitizedQueries = queries.mapNotNull { query ->
            val sanitized = sanitizeForSearchEngine(query)
            // A sanitized form is kept only if it differs from its source query and is not already
            // queued, e.g. "Nova & Rey Rain" yields "Nova Rey Rain".
            sanitized.takeIf { it.isNotBlank() && it != query && !queries.contains(it) }
        }
        if (sanitizedQueries.isNotEmpty()) {
            // The first two sanitized forms go at indices 1 and 2, right after the top query, and
            // the rest go to the end; a non-empty sanitized list implies a non-empty query list,
            // so index 1 is never beyond the list size.
            queries.addAll(1, sanitizedQueries.take(2))
            queries.addAll(sanitizedQueries.drop(2))
        }

        // Deduplicate, trim, and filter out queries that are too short
        return queries.map { it.trim() }
            .filter { it.length >= 2 }
            .distinct()
    }

    /**
     * Removes noise in a fixed order: links and domain-like tokens, audio file extensions, square-
     * and curly-bracketed text, parenthesised notes containing a noise keyword, download and
     * quality tags, label phrases, producer credits, underscores, a leading track number and stray
     * symbols, then spaces are collapsed and edge punctuation is trimmed. The order matters:
     * underscores become spaces before the track-number rule, so "03_Rain" reaches that rule as
     * "03 Rain" and ends as "Rain". Blank input returns an empty string.
     */
    fun cleanString(input: String): String {
        var s = input
        
        // Remove URLs, TLDs, and file extensions commonly found in downloaded song names
        s = s.replace(Regex("(https?://|www\\.)[a-zA-Z0-9\\.\\-_/]+", RegexOption.IGNORE_CASE), " ")
        // Removes any word joined by a dot to one of the listed endings, including endings such as
        // ".mp3" in the middle of the text, together with an underscore at either edge.
        s = s.replace(
            Regex("(\\b|_)(\\w+)\\.(az|com|net|org|ru|su|kz|tr|biz|info|site|online|club|mp3|vip|cc|me)(\\b|_)", RegexOption.IGNORE_CASE),
            " "
        )
        // Anchored to the end, so only a trailing extension is removed here.
        s = s.replace(Regex("\\.(mp3|m4a|wav|flac|aac|ogg|wma)$", RegexOption.IGNORE_CASE), " ")

        // Remove everything inside brackets/parentheses that contain extra metadata/noise
        s = s.replace(Regex("\\[.*?\\]"), " ")
        // The non-greedy match removes each bracket pair on its own instead of spanning from the
        // first opening bracket to the last closing one.
        s = s.replace(Regex("\\{.*?\\}"), " ")

        // Heavy classification noise keywords combinations inside parentheses
        s = s.replace(Regex("\\([^()]*?official[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        // Each rule in this group removes a parenthesised group whose text contains the keyword
        // anywhere, case-insensitively, e.g. "(Official Music Video)" is removed by the first
        // rule.
        s = s.replace(Regex("\\([^()]*?video[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?clip[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?klip[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?audio[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?lyrics[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?lyric[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?visualizer[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?karaoke[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?remix[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?slowed[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?reverb[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?sped\\s*up[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?speed\\s*up[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?acoustic[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?akustik[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?live[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?canl[ıi][^()]*?\\)", RegexOption.IGNORE_CASE), " ") // Canlı, Canli
        s = s.replace(Regex("\\([^()]*?feat[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?ft\\.[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?prod[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?hd[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?4k[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?1080p[^()]*?\\)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\([^()]*?(320|256|192|128)\\s*kbps[^()]*?\\)", RegexOption.IGNORE_CASE), " ")

        // Clean up empty parens left over
        s = s.replace(Regex("\\(\\s*\\)"), " ")

        // Common download site names and quality markers
        s = s.replace(Regex("y2mate(\\.is)?", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("mp3(clan|yukle|y[uü]kle|indir|box)", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\b(320|256|192|128)\\s*kbps\\b", RegexOption.IGNORE_CASE), " ")
        s = s.replace(Regex("\\b(1080p|720p|4k|hd|hq|lossless|flac)\\b", RegexOption.IGNORE_CASE), " ")

        // Stop words cleaning (removes common official labels and classifiers not part of the title)
        val labelKeywords = listOf(
            "official\\s+music\\s+video",
            "official\\s+video",
            "official\\s+audio",
            "official\\s+clip",
            "official\\s+klip",
            "official\\s+visualizer",
            "music\\s+video",
            "lyric\\s+video",
            "official",
            "video",
            "videoklip",
            "klip",
            "clip",
            "visualizer",
            "karaoke",
            "lyric(s)?",
            "[şs]ark[ıi]\\s+s[öo]zl[əe]ri",
            "[şs]ark[ıi]\\s+s[öo]z[üu]",
            "s[öo]zl[əe]ri",
            "клип",
            "видео",
            "текст",
            "слова",
            "mp3\\s+indir",
            "mp3\\s+y[uü]kl[əe]"
        )
        
        // Keywords are put into the regex unescaped, so each entry is a regex fragment. Longer
        // phrases come first so that "official music video" is removed whole before "official" or
        // "video" alone could match inside it. Each match takes the separators on both sides and
        // leaves one space, e.g. "Rain - Official Video" becomes "Rain ".
        for (kw in labelKeywords) {
            // Matches the keyword preceded by whitespace, dash, underscore or slash (or the start)
            // and followed by such separators (or the end)
            s = s.replace(
                Regex("(?:[\\s\\-_/]+|^)$kw(?:[\\s\\-_/]+|$)", RegexOption.IGNORE_CASE),
                " "
            )
        }

        // Clean out 'prod. by Beatmaker' or 'produced by'
        s = s.replace(Regex("\\bprod(?:uced)?\\b\\.?\\s*(?:by)?\\s*[^\\-–—|,()]+", RegexOption.IGNORE_CASE), " ")

        // Replace underscores with spaces
        s = s.replace('_', ' ')

        // Remove leading standalone track numbers like "1. ", "2 - ", "03_ "
        s = s.replace(Regex("^\\s*\\d{1,3}\\s*[\\.\\-\\s_]+\\s*"), " ")

        // Eliminate other unwanted special symbols
        s = s.replace(Regex("[\"~*^#|«»“”`']"), " ")

        // Normalize multiple spaces into a single space, and trim
        s = s.replace(Regex("\\s+"), " ").trim()
        
        // Final cleanup of trailing/leading hyphens, colons, or punctuation that might be left
        return s.trim(' ', '-', '–', '—', ':', '/', '\\', ',')
    }

    // Tokenize and variant-extract the artist name to support collaborating musician variants
    fun extractArtistVariants(rawArtist: String): List<String> {
        // The artist is cleaned again even if the caller already cleaned it; a blank or
        // placeholder artist yields an empty list, which callers treat as no artist.
        val primaryCleaned = cleanString(rawArtist)
        if (primaryCleaned.isBlank() || isUnknownArtist(primaryCleaned)) return emptyList()

        val variants = mutableListOf<String>()
        variants.add(primaryCleaned)

        // Collaboration splits: "&", "+", "/", "x", "vs", "feat.", "ft.", "featuring", "with", ","
        val collabCheckRegex = "\\s+(?:&|\\+|/|x|vs\\.?|feat\\.?|ft\\.?|featuring|with|,)\\s+".toRegex(RegexOption.IGNORE_CASE)
        // The check regex needs spaces around the marker before any splitting happens, while the
        // split regex also accepts a bare "&" with no spaces around it.
        val collabRegex = "(?:\\s*(?:&|\\+|/|\\bx|\\bvs\\.?|\\bfeat\\.?|\\bft\\.?|\\bfeaturing|\\bwith|,)\\s+)|(?:\\s*&\\s*)".toRegex(RegexOption.IGNORE_CASE)
        if (primaryCleaned.contains(collabCheckRegex) || primaryCleaned.contains("&")) {
            // Tokens are cleaned, and tokens that are blank or look like placeholders are dropped.
            val tokens = primaryCleaned.split(collabRegex).map { cleanString(it) }.filter { it.isNotBlank() && !isUnknownArtist(it) }
            if (tokens.isNotEmpty()) {
                val firstToken = tokens[0]
                val allTokensJoined = tokens.joinToString(" ")
                val primaryWithAnd = primaryCleaned.replace("&", " and ").replace("\\s+".toRegex(), " ").trim()

                // Prioritize searching using primary token, then all collab tokens joined, then primary with "and"
                if (allTokensJoined.isNotBlank() && !variants.contains(allTokensJoined)) {
                    // Both front insertions put the first token ahead of the joined form; "Nova &
                    // Rey" ends this block as ["Nova", "Nova Rey", "Nova & Rey", "Nova and Rey",
                    // "Rey"].
                    variants.add(0, allTokensJoined)
                }
                // Comparing with the joined form stops a lone surviving token from being added
                // twice.
                if (firstToken.isNotBlank() && firstToken != allTokensJoined && !variants.contains(firstToken)) {
                    variants.add(0, firstToken)
                }
                if (primaryWithAnd.isNotBlank() && !variants.contains(primaryWithAnd)) {
                    variants.add(primaryWithAnd)
                }

                if (tokens.size >= 2) {
                    val secondToken = tokens[1]
                    if (secondToken.isNotBlank() && !variants.contains(secondToken)) {
                        variants.add(secondToken)
                    }
                }
            }
        }

        // Dash / hyphen / en-dash / em-dash normalization
        // Supports both compounds like "A-B" and sequential splitting "A - B"
        if (primaryCleaned.contains('-') || primaryCleaned.contains('–') || primaryCleaned.contains('—')) {
            // This block runs after the collaboration block and inserts at index 0, so for a
            // dashed name the spaced form becomes the primary artist used by the callers;
            // "Nova-Rey" gives ["Nova Rey", "Nova-Rey", "NovaRey"].
            val replacedWithSpace = primaryCleaned.replace(Regex("[\\-–—]"), " ").replace("\\s+".toRegex(), " ").trim()
            if (replacedWithSpace.isNotBlank() && !variants.contains(replacedWithSpace)) {
                variants.add(0, replacedWithSpace)
            }

            val spaceDashRegex = "\\s+[\\-–—]\\s+".toRegex()
            // A dash with spaces on both sides separates names, and each name is added if it is
            // not already present.
            if (primaryCleaned.contains(spaceDashRegex)) {
                val dashTokens = primaryCleaned.split(spaceDashRegex).map { cleanString(it) }.filter { it.isNotBlank() }
                dashTokens.forEach { token ->
                    if (!variants.contains(token)) {
                        variants.add(token)
                    }
                }
            }
            
            // Add completely joined variant (dashes and spacing removed) if at least 3 characters long
            val collapsed = primaryCleaned.replace(Regex("[\\-–—\\s]"), "")
            // The minimum length of three keeps very short joined forms out of the list.
            if (collapsed.length >= 3 && !variants.contains(collapsed)) {
                variants.add(collapsed)
            }
        }

        // Normalize Azerbaijani / Turkish language characters across variants
        val transliteratedVariants = variants.mapNotNull { variant ->
            val tr = transliterateAzTr(variant)
            // Transliterations are checked against the existing list and added at the end, so the
            // original spellings keep their priority.
            if (tr != variant && tr.isNotBlank() && !variants.contains(tr)) tr else null
        }
        variants.addAll(transliteratedVariants)

        return variants.distinct()
    }

    /**
     * The check is case-insensitive after trimming. Most markers match as substrings, so any name
     * containing one counts as unknown, while "artist" and the two "ifaçı" spellings count only
     * when they are the whole name. Blank input also counts as unknown.
     */
    fun isUnknownArtist(artist: String): Boolean {
        val lower = artist.trim().lowercase()
        return lower.isBlank() ||
                lower.contains("unknown") ||
                lower.contains("<unknown>") ||
                lower.contains("bilməyən") ||
                lower.contains("bilinmeyen") ||
                lower.contains("bilinməyən") ||
                lower.contains("yerli ifaçı") ||
                lower.contains("yerli ifaci") ||
                lower.contains("youtube") ||
                lower.contains("ttmp3") ||
                lower.contains("various") ||
                lower.contains("audiotrack") ||
                lower == "artist" ||
                lower == "ifaçı" ||
                lower == "ifaci"
    }

    /**
     * Returns the trimmed text unchanged, with its own spacing, when it has n words or fewer;
     * otherwise it joins the first n words with single spaces, e.g. ("Blue Sky Tonight Again", 2)
     * gives "Blue Sky", and n of 0 on non-blank text gives "".
     */
    fun extractFirstNWords(text: String, n: Int): String {
        val tokens = text.trim().split("\\s+".toRegex()).filter { it.isNotBlank() }
        if (tokens.size <= n) return text.trim()
        return tokens.take(n).joinToString(" ")
    }

    /**
     * Replaces separator and decoration symbols with spaces and collapses the runs, e.g. "Nova &
     * Rey - Rain" gives "Nova Rey Rain"; letters, digits and other punctuation are kept.
     */
    fun sanitizeForSearchEngine(q: String): String {
        return q.replace(Regex("[&\\-–—+/|•~^#*@]"), " ")
            .replace("\\s+".toRegex(), " ")
            .trim()
    }

    /**
     * Pairs are (artist, title), and an empty artist means a search by title alone. Unlike
     * generateSearchQueries, the two halves of a delimited title are always added in both orders,
     * even when an artist was given, because either side may be the artist.
     */
    fun generateCandidatePairs(rawTitle: String, rawArtist: String): List<Pair<String, String>> {
        val pairs = mutableListOf<Pair<String, String>>()
        var argArtist = if (isUnknownArtist(rawArtist)) "" else cleanString(rawArtist)
        var argTitle = cleanString(rawTitle)

        // Separate artist and title from combined title string if artist is blank
        val splitRegex = "\\s+[\\-–—|:]\\s+".toRegex()
        if (argTitle.contains(splitRegex)) {
            val parts = argTitle.split(splitRegex).map { cleanString(it) }.filter { it.isNotBlank() }
            if (parts.size >= 2) {
                if (argArtist.isBlank()) {
                    argArtist = parts[0]
                    argTitle = parts[1]
                }
                // Direct split matching candidates
                pairs.add(Pair(parts[0], parts[1]))
                pairs.add(Pair(parts[1], parts[0]))
            }
        }

        val variants = if (argArtist.isNotBlank()) extractArtistVariants(argArtist) else emptyList()
        // cleanTitle is the title cleaned once more; sanitizedTitle and cleanTitleSpace are
        // derived from it.
        val cleanTitle = cleanString(argTitle)
        val sanitizedTitle = sanitizeForSearchEngine(cleanTitle)

        val cleanTitleSpace = cleanTitle.replace(Regex("[\\-–—&+/|]"), " ")
            .replace("\\s+".toRegex(), " ").trim()

        // 1. Artist variants paired with Title and cleaned title combinations
        for (art in variants) {
            val sanitizedArt = sanitizeForSearchEngine(art)
            if (art.isNotBlank() && cleanTitle.isNotBlank()) {
                pairs.add(Pair(art, cleanTitle))
                // A sanitized pair is added only when sanitizing changes the artist or the title.
                if (sanitizedArt != art || sanitizedTitle != cleanTitle) {
                    pairs.add(Pair(sanitizedArt, sanitizedTitle))
                }
                if (cleanTitleSpace != cleanTitle && cleanTitleSpace.isNotBlank()) {
                    // The spaced title is paired with the sanitized artist, not with the raw
                    // variant.
                    pairs.add(Pair(sanitizedArt, cleanTitleSpace))
                }
            }
        }

        // 2. Empty Artist combinations (just searching by title alone)
        if (cleanTitle.isNotBlank()) {
            pairs.add(Pair("", cleanTitle))
            if (sanitizedTitle != cleanTitle) {
                pairs.add(Pair("", sanitizedTitle))
            }
        }

        // 3. Reverse matching: title as artist and primary artist variant as title
        if (variants.isNotEmpty() && cleanTitle.isNotBlank()) {
            // Only the first variant is used for the reversed pair.
            pairs.add(Pair(cleanTitle, variants[0]))
        }

        // 4. Transliterated versions (Azerbaijani/Turkish normalization) for artists and titles
        val transliteratedPairs = pairs.mapNotNull { (art, tit) ->
            val trArt = transliterateAzTr(art)
            val trTit = transliterateAzTr(tit)
            // This pass covers only the pairs added so far; the three-word shortcuts below add
            // their own transliterated pair.
            if (trArt != art || trTit != tit) {
                Pair(trArt, trTit)
            } else {
                null
            }
        }
        pairs.addAll(transliteratedPairs)

        // 5. Title shortcuts (shorten title to first 3 words)
        val titleTokens = cleanTitle.split("\\s+".toRegex()).filter { it.isNotBlank() }
        if (titleTokens.size >= 3) {
            val first3Words = extractFirstNWords(cleanTitle, 3)
            val sanitizedFirst3 = sanitizeForSearchEngine(first3Words)
            // Only the first two variants get shortened-title pairs.
            for (art in variants.take(2)) {
                pairs.add(Pair(art, first3Words))
                pairs.add(Pair(sanitizeForSearchEngine(art), sanitizedFirst3))
                pairs.add(Pair(transliterateAzTr(art), transliterateAzTr(first3Words)))
            }
            pairs.add(Pair("", first3Words))
        }

        // Pairs with a blank title are dropped, while a blank artist is kept. "Nova - Blue Sky
        // Tonight" with no artist ends as [(Nova, Blue Sky Tonight), (Blue Sky Tonight, Nova),
        // ("", Blue Sky Tonight)].
        return pairs.filter { it.second.isNotBlank() }.distinct()
    }

    /**
     * Each letter in the table is replaced by a plain Latin letter, one for one, so the result has
     * the same length as the input, e.g. "Gözəl" gives "Gozel"; all other characters, including
     * Cyrillic, pass through unchanged.
     */
    fun transliterateAzTr(s: String): String {
        val azTrMap = mapOf(
            'ə' to 'e', 'Ə' to 'E',
            'ı' to 'i', 'I' to 'I', 'İ' to 'I',
            'ğ' to 'g', 'Ğ' to 'G',
            'ü' to 'u', 'Ü' to 'U',
            'ö' to 'o', 'Ö' to 'O',
            'ş' to 's', 'Ş' to 'S',
            'ç' to 'c', 'Ç' to 'C'
        )
        val sb = StringBuilder(s.length)
        for (char in s) {
            val mapped = azTrMap[char]
            if (mapped != null) {
                sb.append(mapped)
            } else {
                sb.append(char)
            }
        }
        return sb.toString()
    }
}
