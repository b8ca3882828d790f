/*
 * Opens the system share chooser for a song's audio. shareSong first tries the song's filePath: an
 * existing, non-empty regular file becomes a FileProvider content URI under the package's
 * ".fileprovider" authority, and its MIME type is guessed from the file extension. If that gives
 * no URI, it falls back to the song's contentUri, sharing a content URI directly or wrapping a
 * file URI through the same provider. With no URI it shows a toast and stops. Otherwise it sends
 * ACTION_SEND with a read grant, and any exception is logged and reported in a toast with its
 * message.
 */
package com.example.util

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import com.example.model.Song
import java.io.File

object ShareHelper {

    /**
     * Opens the system chooser to share the song's audio file.
     */
    fun shareSong(context: Context, song: Song) {
        try {
            var uriToShare: Uri? = null
            // The wildcard audio type is kept when neither the extension nor the content resolver
            // supplies a type.
            var mimeType = "audio/*"

            // 1. Try the song's file path through FileProvider
            val pathToFile = if (song.filePath.startsWith("file://")) {
                Uri.parse(song.filePath).path ?: song.filePath.removePrefix("file://")
            } else {
                song.filePath
            }

            // Checking the original filePath keeps a blank value from becoming File("") and skips
            // straight to the fallback.
            if (song.filePath.isNotBlank()) {
                val file = File(pathToFile)
                // Directories and zero-length files are skipped, so such songs fall through to the
                // content URI.
                if (file.exists() && file.isFile && file.length() > 0) {
                    val extension = file.extension.lowercase()
                    if (extension.isNotBlank()) {
                        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                        if (!mime.isNullOrBlank()) {
                            mimeType = mime
                        }
                    }

                    // Use FileProvider secure content resolver
                    try {
                        // getUriForFile throws when the file lies outside the provider's
                        // configured paths; catching it leaves uriToShare null so the fallback
                        // runs.
                        uriToShare = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            file
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // 2. Fall back to the song's content URI
            if (uriToShare == null) {
                // Only for content URIs does the resolver's type replace the type guessed from the
                // extension.
                if (song.contentUri.scheme == "content") {
                    uriToShare = song.contentUri
                    val resolverMime = context.contentResolver.getType(song.contentUri)
                    if (!resolverMime.isNullOrBlank()) {
                        mimeType = resolverMime
                    }
                } else if (song.contentUri.scheme == "file") {
                    // A file-scheme contentUri keeps whatever MIME type step 1 set, or the
                    // wildcard.
                    val path = song.contentUri.path
                    if (!path.isNullOrBlank()) {
                        val file = File(path)
                        if (file.exists()) {
                            try {
                                uriToShare = FileProvider.getUriForFile(
                                    context,
                                    "${context.packageName}.fileprovider",
                                    file
                                )
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }
                }
            }

            // Reached when neither source produced a URI; a toast is shown and no intent is sent.
            if (uriToShare == null) {
                Toast.makeText(context, "Mahnı faylı tapılmadı", Toast.LENGTH_SHORT).show()
                return
            }

            // The same "title - artist" text serves as subject, body text, clip label and chooser
            // title.
            val shareTitle = "${song.title} - ${song.artist}"

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, uriToShare)
                putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                putExtra(Intent.EXTRA_TEXT, shareTitle)
                // Putting the URI in clipData lets the read-permission flag cover it for the
                // receiving app.
                clipData = ClipData.newRawUri(shareTitle, uriToShare)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val chooser = Intent.createChooser(shareIntent, shareTitle).apply {
                // NEW_TASK lets the chooser start from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooser)

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context,
                "Paylaşmaq mümkün olmadı: ${e.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
