/*
 * Draws a compact now-playing card for a Song: a thin progress bar above a row holding the cover
 * thumbnail, title and artist, a play/pause button and a next button. Its look comes from
 * LocalAppThemeConfig through three separate switches. cardStyle sets the shape, corner radius and
 * fill; style sets the border, the shadow and some tints; buttonStyle sets the face of the
 * play/pause button. The three can therefore be mixed freely. Playback state arrives only as
 * parameters and every action leaves through the three callbacks, so the composable keeps no state
 * beyond a remembered progress lambda.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.CardSurfaceStyle
import com.example.model.ControlButtonStyle
import com.example.model.LocalAppThemeConfig
import com.example.model.PlayerThemeStyle
import com.example.model.Song
import com.example.util.LocalAppStrings
import kotlin.ranges.coerceIn

@Composable
fun BottomMiniPlayer(
    song: Song,
    isPlaying: Boolean,
    progress: Float,
    onPlayerClick: () -> Unit,
    onTogglePlayPause: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The theme is read once per composition and drives every styling choice below. If the
    // provided config changes, this composable recomposes with the new look.
    val themeConfig = LocalAppThemeConfig.current
    
    // The shape is used for the shadow, the clip and the border alike, so all three follow the
    // same outline. These `when` blocks have no else branch, so adding a CardSurfaceStyle constant
    // will not compile until each one handles it.
    val shape = when (themeConfig.cardStyle) {
        CardSurfaceStyle.ROUNDED_M3 -> RoundedCornerShape(18.dp)
        CardSurfaceStyle.CYBER_ANGLED -> RoundedCornerShape(4.dp)
        CardSurfaceStyle.FROSTED_GLASS -> RoundedCornerShape(16.dp)
    }
    
    val thumbnailRadius = when (themeConfig.cardStyle) {
        CardSurfaceStyle.ROUNDED_M3 -> 12.dp
        CardSurfaceStyle.CYBER_ANGLED -> 2.dp
        CardSurfaceStyle.FROSTED_GLASS -> 8.dp
    }
    
    // FROSTED_GLASS uses the theme's surfaceVariant at 0.85 alpha so some of the content behind
    // shows through. CYBER_ANGLED uses a fixed color that ignores MaterialTheme entirely.
    val containerColor = when (themeConfig.cardStyle) {
        CardSurfaceStyle.ROUNDED_M3 -> MaterialTheme.colorScheme.surfaceVariant
        CardSurfaceStyle.CYBER_ANGLED -> Color(0xFF0F1420)
        CardSurfaceStyle.FROSTED_GLASS -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.85f)
    }
    
    // The border color depends on style, not cardStyle. For example, FROSTED_GLASS combined with
    // CYBERPUNK gives 16 dp corners, a translucent fill and a primary-colored border at 0.7 alpha.
    val borderStroke = when (themeConfig.style) {
        PlayerThemeStyle.CYBERPUNK -> themeConfig.primaryColor.copy(alpha = 0.7f)
        PlayerThemeStyle.HYBRID_FLOW -> Color.White.copy(alpha = 0.15f)
        PlayerThemeStyle.MATERIAL -> MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
    }

    // Because this chain is applied before the shadow, the 12/6 dp padding ends up outside the
    // card. The screen edges are kept clear and the shadow has room to draw.
    val contentWidthModifier = Modifier
        .fillMaxWidth()
        .widthIn(max = 680.dp)
        .padding(horizontal = 12.dp, vertical = 6.dp)

    // Modifier order matters here. The shadow comes before the clip, so the clip does not cut the
    // shadow off. The clip comes before the border and clickable, so the stroke and the ripple
    // stay inside the shape. The caller's modifier is applied first of all.
    Surface(
        modifier = modifier
            .then(contentWidthModifier)
            .shadow(
                elevation = if (themeConfig.style == PlayerThemeStyle.CYBERPUNK) 12.dp else 16.dp,
                shape = shape,
                spotColor = if (themeConfig.style == PlayerThemeStyle.CYBERPUNK) themeConfig.primaryColor else Color.Black
            )
            .clip(shape)
            .border(
                width = if (themeConfig.style == PlayerThemeStyle.CYBERPUNK) 1.5.dp else 1.dp,
                color = borderStroke,
                shape = shape
            )
            .clickable { onPlayerClick() }
            .testTag("mini_player_surface"),
        color = containerColor,
        tonalElevation = 6.dp
    ) {
        // The progress bar sits directly on the card edge with no padding, so it spans the full
        // clipped width above the content row.
        Column {
            // Progress bar
            val uiProgress = remember(progress) { { progress.coerceIn(0f, 1f) } }
            // The value is clamped to 0..1 before it reaches the indicator, so out-of-range input
            // cannot overfill it: 1.3 draws as full and -0.2 as empty. The lambda is keyed on
            // progress, so it is rebuilt whenever progress changes and never holds a stale value.
            LinearProgressIndicator(
                progress = uiProgress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = themeConfig.primaryColor,
                trackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
            )
            
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Song thumbnail
                AlbumArtThumbnail(
                    coverUrl = song.displayCover,
                    size = 46.dp,
                    cornerRadius = thumbnailRadius
                )
                
                // A fixed gap separates the thumbnail from the text column.
                Spacer(modifier = Modifier.width(12.dp))
                
                // Song metadata
                val strings = LocalAppStrings.current
                // weight(1f) gives the text column whatever width the thumbnail and buttons leave
                // over. Long titles and artist names are then ellipsized instead of pushing the
                // controls off the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = song.title,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 14.sp
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // A small gap separates the title line from the artist line.
                    Spacer(modifier = Modifier.height(2.dp))
                    // The artist text comes from song.displayArtist with the current
                    // LocalAppStrings. It is held to one line like the title.
                    Text(
                        text = song.displayArtist(strings),
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 12.sp
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                
                // Controls
                // Play/Pause button with Overlay styles
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .clickable { onTogglePlayPause() }
                        .testTag("mini_player_play_pause"),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon and its description both follow isPlaying. While playing, the
                    // button shows and announces pause, which is the action a tap will perform.
                    val playIcon = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow
                    val desc = if (isPlaying) "Fasilə" else "Oxut"
                    
                    // The outer Box already clips to a circle and takes the click. Each branch
                    // only fills that circle, so every face is round and any tap on it calls
                    // onTogglePlayPause. Because this inner clickable consumes the tap, it does
                    // not also reach onPlayerClick on the surface.
                    when (themeConfig.buttonStyle) {
                        // A solid primary-colored disc. The icon is black under CYBERPUNK and
                        // onPrimary under other styles.
                        ControlButtonStyle.ACCENT_PILL -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(themeConfig.primaryColor),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = playIcon,
                                    contentDescription = desc,
                                    modifier = Modifier.size(24.dp),
                                    tint = if (themeConfig.style == PlayerThemeStyle.CYBERPUNK) Color.Black else MaterialTheme.colorScheme.onPrimary
                                )
                            }
                        }
                        // A radial gradient runs from primaryColor at the center to secondaryColor
                        // at the edge, ringed by a white stroke. The icon is always black here.
                        ControlButtonStyle.NEON_GLOW -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        brush = Brush.radialGradient(
                                            colors = listOf(themeConfig.primaryColor, themeConfig.secondaryColor)
                                        )
                                    )
                                    .border(1.5.dp, Color.White, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = playIcon,
                                    contentDescription = desc,
                                    modifier = Modifier.size(24.dp),
                                    tint = Color.Black
                                )
                            }
                        }
                        // A white disc with a 2 dp ring in primaryColor and a black icon.
                        ControlButtonStyle.MINIMAL_RING -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White)
                                    .border(2.dp, themeConfig.primaryColor, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = playIcon,
                                    contentDescription = desc,
                                    modifier = Modifier.size(24.dp),
                                    tint = Color.Black
                                )
                            }
                        }
                    }
                }
                
                // This gap separates the play/pause circle from the next button.
                Spacer(modifier = Modifier.width(6.dp))
                
                // Next Button
                IconButton(
                    onClick = onNextClick,
                    modifier = Modifier
                        .size(38.dp)
                        .testTag("mini_player_next")
                ) {
                    // The next action gets a 38 dp IconButton with a smaller 20 dp icon. Its tint
                    // uses onSurfaceVariant rather than the accent color, so it reads as secondary
                    // to play/pause.
                    Icon(
                        imageVector = Icons.Default.SkipNext,
                        contentDescription = "Növbəti",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
    }
}
