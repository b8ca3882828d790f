/*
 * Shows a full-screen dialog that cannot be dismissed and hosts a WebView. The WebView loads
 * generated HTML that pulls in the AdsBitvex SDK and calls showadsbitvex(), and the overlay
 * reports exactly one outcome to AdManager. The page talks back through the AndroidBridge
 * JavaScript interface: onAdDisplayed hides the spinner, while onRewardEarned, onDailyLimitReached
 * and onAdError each end the session through finishOnce. A 12-second render timeout and main-frame
 * load errors are the other routes into finishOnce. Compose state is written only from posts to
 * the main handler, because JavaScript interface methods are invoked on a WebView background
 * thread. Popups and navigations away from the SDK origin are opened as external intents, and the
 * WebView is destroyed 1.5 seconds after the overlay leaves composition.
 */
package com.example.ad

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import kotlinx.coroutines.delay

/**
 * Log tag shared by the overlay, its WebView clients and openExternalUrl.
 */
private const val TAG = "AdsBitvexOverlay"
/**
 * How long the overlay waits for the page to report a rendered ad before failing the session:
 * 12_000 ms, which is 12 seconds.
 */
private const val AD_LOAD_TIMEOUT_MS = 12_000L

/**
 * AdsBitvex Rewarded Ad overlay'ını gösterir.
 *
 * Bu composable:
 *  - Bir WebView içinde AdsBitvex `showadsbitvex()` API'sini yükler ve çağırır.
 *  - Ekranı tamamen kaplayan siyah bir arka plan ve merkezde
 *    CircularProgressIndicator gösterir.
 *  - JavaScript bridge'i üzerinden `onRewardEarned` / `onAdError` / `onDailyLimitReached`
 *    callback'lerini alır ve sonucu `AdManager`'a bildirir.
 */
@Composable
fun AdsBitvexOverlay(adManager: AdManager) {
    // Read in the host composition before the Dialog opens, then applied as padding so the WebView
    // stays clear of the system bars and cutouts while the black background still fills the whole
    // window.
    val safePadding = WindowInsets.safeDrawing.asPaddingValues()
    // Remembered so getAppId runs once per overlay instance, and the HTML built in the factory
    // always uses the same id.
    val appId = remember { adManager.getAppId() }
    // Main-looper handler; every state write and every AdManager call triggered by WebView or
    // bridge callbacks is funnelled through it.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    // Drives the spinner; only onAdDisplayed and onRewardEarned set it to false.
    var isLoading by remember { mutableStateOf(true) }
    // Becomes true when the page reports display or reward; it cancels the load timeout and stops
    // main-frame errors from failing the session.
    var hasAdRendered by remember { mutableStateOf(false) }
    // Guard read and written only inside finishOnce's main-thread post, so AdManager receives
    // exactly one result per overlay.
    var isFinished by remember { mutableStateOf(false) }
    // Holds the factory-created WebView only so onDispose can tear it down; it is never read
    // during composition.
    val activeWebView = remember { mutableStateOf<WebView?>(null) }

    // Sonucu ana thread'de yalnızca bir kez AdManager'a bildirir.
    fun finishOnce(completed: Boolean, reason: String) {
        // Because every call is posted to the single main queue, the check-and-set of isFinished
        // cannot race between bridge threads. For example, if the timeout fires first and
        // onRewardEarned arrives later, the second post sees isFinished already true and returns.
        mainHandler.post {
            if (isFinished) return@post
            isFinished = true
            Log.d(TAG, "AdsBitvex bağlandı. completed=$completed, reason=$reason")
            if (completed) {
                adManager.recordAdCompleted()
            } else {
                adManager.recordAdFailed(reason)
            }
        }
    }

    // Keyed on hasAdRendered. While it is false, this starts a 12 s delay. When it flips to true,
    // Compose cancels the pending delay and relaunches the effect, which then returns immediately.
    LaunchedEffect(hasAdRendered) {
        if (hasAdRendered) return@LaunchedEffect
        delay(AD_LOAD_TIMEOUT_MS)
        // Re-checked after the delay because a result may already have been reported, for example
        // onAdError at 3 s. finishOnce would also drop the duplicate.
        if (!hasAdRendered && !isFinished) {
            finishOnce(completed = false, reason = "AdsBitvex load timeout (${AD_LOAD_TIMEOUT_MS}ms)")
        }
    }

    // The Unit key means the effect is set up once, and its cleanup runs only when the overlay
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            val wv = activeWebView.value
            activeWebView.value = null
            if (wv != null) {
                // Teardown is deferred 1500 ms on the main handler. Loading about:blank first
                // replaces the ad page before removeAllViews and destroy. Any exception is
                // swallowed so teardown cannot crash the app.
                mainHandler.postDelayed({
                    try {
                        wv.stopLoading()
                        wv.loadUrl("about:blank")
                        wv.removeAllViews()
                        wv.destroy()
                    } catch (_: Exception) {}
                }, 1500)
            }
        }
    }

    // The Dialog gives the overlay its own window above the host content. Since onDismissRequest
    // is empty and both dismiss flags are false, nothing inside this composable closes it; it
    // stays until its caller stops composing it.
    Dialog(
        onDismissRequest = { /* dışarı tıklama/geri: hiçbir şey yapma */ },
        properties = DialogProperties(
            // Geri tuşu da overlay'ı KAPATMASIN.
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            // Tam ekran: edge-to-edge.
            decorFitsSystemWindows = false
        )
    ) {
        // Consumes back presses inside the dialog so they never reach the host activity.
        BackHandler(enabled = true) {
            // Hiçbir şey yapma — overlay kapanmasın.
        }

        // Dialog penceresini tam ekran, siyah arka planlı ve edge-to-edge yap.
        val dialogView = LocalView.current
        // SideEffect reruns after every successful recomposition and reapplies these window
        // settings. Each step sets the same values again, and the cutout mode is written only when
        // it differs.
        SideEffect {
            // The dialog's content view is hosted under a parent that implements
            // DialogWindowProvider; if that cast fails, all window settings are skipped.
            val window = (dialogView.parent as? DialogWindowProvider)?.window ?: return@SideEffect
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // A dim of zero plus an opaque black background fully hides the host screen instead of
            // dimming it.
            window.setDimAmount(0f)
            window.setBackgroundDrawable(ColorDrawable(AndroidColor.BLACK))
            // Status bar ve navigation bar rengini de siyaha sabitle.
            window.statusBarColor = AndroidColor.BLACK
            window.navigationBarColor = AndroidColor.BLACK
            // Display cutout modes exist from API 28. SHORT_EDGES lets the window draw into the
            // notch area, and attributes are reassigned only on change to avoid a redundant window
            // update on every recomposition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attrs = window.attributes
                if (attrs.layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                    attrs.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = attrs
                }
            }
            // Together with decorFitsSystemWindows = false in DialogProperties, this lets content
            // draw behind the system bars; safePadding then keeps the ad inside the safe area.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            // İkonları beyaz yapmak için light mode'u KAPALI tut (false = beyaz ikon).
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = false
        }

        // The black fill lies behind the padding, so the inset areas stay black, and the spinner
        // is centred over the WebView.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(safePadding)
                .testTag("adsbitvex_overlay"),
            contentAlignment = Alignment.Center
        ) {
            // The factory runs once per AndroidView instance. It builds the container, configures
            // the WebView and its clients, loads the generated HTML against the SDK base URL and
            // records the WebView in activeWebView.
            AndroidView(
                factory = { ctx ->
                    val container = FrameLayout(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Black container behind the WebView, so no other colour shows before the
                        // page paints.
                        setBackgroundColor(Color.Black.toArgb())
                    }

                    // Ekranın tamamını kaplayan, siyah arka planlı WebView.
                    val webView = WebView(ctx).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        setBackgroundColor(Color.Black.toArgb())
                        // Hardware accelerated katman.
                        setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        // Makes the WebView take touch and key focus so ad interactions reach the
                        // page.
                        isClickable = true
                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()
                    }

                    // Cookie + 3rd party cookie desteği.
                    try {
                        // Third-party cookie acceptance is set per WebView, which lets frames and
                        // scripts from other origins in the ad page keep cookies. Any failure is
                        // ignored and the ad still loads.
                        CookieManager.getInstance().apply {
                            setAcceptCookie(true)
                            setAcceptThirdPartyCookies(webView, true)
                        }
                    } catch (_: Exception) {}

                    webView.settings.apply {
                        // JavaScript is required for both the SDK script and the AndroidBridge
                        // calls.
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        @Suppress("DEPRECATION")
                        databaseEnabled = true
                        @Suppress("DEPRECATION")
                        allowFileAccess = false
                        allowContentAccess = false
                        // Lets ad video and audio start without a tap inside the WebView.
                        mediaPlaybackRequiresUserGesture = false
                        // Plain-HTTP images and media may load in the secure page; its scripts
                        // and frames may not.
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        builtInZoomControls = false
                        displayZoomControls = false
                        // With multiple windows and automatic opening allowed, window.open calls
                        // from the ad reach onCreateWindow below instead of being ignored.
                        setSupportMultipleWindows(true)
                        javaScriptCanOpenWindowsAutomatically = true
                        cacheMode = WebSettings.LOAD_DEFAULT
                    }
                    // WebView'in "; wv" markasını user-agent'tan kaldır.
                    val userAgent = webView.settings.userAgentString
                    if (!userAgent.isNullOrBlank() && userAgent.contains("; wv")) {
                        // Removes the "; wv" token from the default user agent. For example,
                        // "...Android 14; wv) AppleWebKit..." becomes "...Android 14)
                        // AppleWebKit...".
                        webView.settings.userAgentString = userAgent.replace("; wv", "")
                    }

                    webView.addJavascriptInterface(object {
                        /** Reklam DOM'a bindiğinde loading'i kapat (hâlâ oynuyor olsa bile). */
                        @JavascriptInterface
                        fun onAdDisplayed() {
                            // The bridge runs off the main thread, so state writes are posted.
                            // Setting hasAdRendered also cancels the pending load timeout.
                            mainHandler.post {
                                hasAdRendered = true
                                isLoading = false
                            }
                        }

                        @JavascriptInterface
                        fun onRewardEarned() {
                            // Also marks the ad as rendered in case a reward arrives with no
                            // earlier display notice. finishOnce posts to the same queue
                            // afterwards, so the spinner is cleared before the result is recorded.
                            mainHandler.post {
                                hasAdRendered = true
                                isLoading = false
                            }
                            finishOnce(completed = true, reason = "AdsBitvex reward completed")
                        }

                        @JavascriptInterface
                        fun onDailyLimitReached() {
                            // A daily limit is reported to AdManager as a failure with a fixed
                            // reason string.
                            finishOnce(completed = false, reason = "AdsBitvex daily_limit_reached")
                        }

                        @JavascriptInterface
                        fun onAdError(message: String?) {
                            // A null message from the page falls back to a generic reason.
                            finishOnce(completed = false, reason = message ?: "AdsBitvex error")
                        }
                    }, "AndroidBridge")

                    webView.webChromeClient = object : WebChromeClient() {
                        // Varsayılan video posteri yerine 1x1 boş bitmap döndür.
                        override fun getDefaultVideoPoster(): Bitmap? =
                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

                        // Popup pencerelerini geçici bir WebView'a yönlendir.
                        override fun onCreateWindow(
                            view: WebView?,
                            isDialog: Boolean,
                            isUserGesture: Boolean,
                            resultMsg: Message?
                        ): Boolean {
                            // With no context, returning false declines the popup.
                            val ctx: Context = view?.context ?: return false
                            // Geçici bir WebView'a yönlendir, URL alır almaz
                            // dışarıda aç + temizle.
                            val tempView = WebView(ctx).apply {
                                // JavaScript is enabled so redirect scripts in the popup can run
                                // and reveal the target URL.
                                settings.javaScriptEnabled = true
                                webViewClient = object : WebViewClient() {
                                    // Ensures only one external launch per popup, even when both
                                    // shouldOverrideUrlLoading and onPageStarted report the same
                                    // URL.
                                    private var handled = false
                                    private fun openAndCleanup(url: String?): Boolean {
                                        // Blank URLs, about:blank and "#" are skipped because they
                                        // have no destination to open; the popup keeps waiting for
                                        // a real URL.
                                        if (!url.isNullOrBlank() && url != "about:blank" && url != "#" && !handled) {
                                            handled = true
                                            Log.d(TAG, "Opening ad CTA externally: $url")
                                            openExternalUrl(ctx, url)
                                            // Destruction is posted so it runs after the current
                                            // WebViewClient callback has returned.
                                            post {
                                                try {
                                                    stopLoading()
                                                    destroy()
                                                } catch (_: Exception) {}
                                            }
                                        }
                                        // Always returns true, so the temporary view never loads a
                                        // URL itself.
                                        return true
                                    }
                                    override fun shouldOverrideUrlLoading(
                                        v: WebView?,
                                        req: WebResourceRequest?
                                    ): Boolean = openAndCleanup(req?.url?.toString())
                                    // Catches loads that reach the page-start stage without
                                    // passing through shouldOverrideUrlLoading.
                                    override fun onPageStarted(v: WebView?, url: String?, favicon: Bitmap?) {
                                        openAndCleanup(url)
                                    }
                                }
                            }
                            // Hands tempView to the opener through the message's WebViewTransport.
                            // Sending the message lets the pending window.open load into tempView,
                            // which is never attached to the layout.
                            val transport = resultMsg?.obj as? WebView.WebViewTransport
                            transport?.webView = tempView
                            resultMsg?.sendToTarget()
                            // Returning true tells the WebView a new window was supplied.
                            return true
                        }

                        // Console log'ları erişilebilir yap (debug için)
                        override fun onConsoleMessage(cm: ConsoleMessage?): Boolean {
                            if (cm != null) {
                                // Forwards page console output with its source line number to
                                // logcat; returning true marks the message as handled.
                                Log.d("AdsBitvex-JS", "${cm.message()} [${cm.lineNumber()}]")
                            }
                            return true
                        }
                    }

                    webView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?, request: WebResourceRequest?
                        ): Boolean {
                            // A null request returns false and lets the WebView load normally.
                            val url = request?.url?.toString() ?: return false
                            // Play Store / market / intent deeplink'lerini sistem üzerinden aç.
                            if (url.startsWith("market://") || url.startsWith("intent://") ||
                                url.contains("play.google.com/store/apps")
                            ) {
                                // Market, intent and Play Store links are handed to the system and
                                // never load inside the overlay.
                                openExternalUrl(ctx, url)
                                return true
                            }
                            // AdsBitvex dışındaki ana çerçeve navigasyonlarını da dışarıda aç.
                            if (request?.isForMainFrame == true &&
                                !url.startsWith("https://sdk.adsbitvex.com") &&
                                !url.startsWith("about:blank")
                            ) {
                                openExternalUrl(ctx, url)
                                return true
                            }
                            // Returning false lets the WebView load the URL itself.
                            return false
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            // Ana dosya yüklenemedi → reklam başlayamadı.
                            if (request?.isForMainFrame == true && !hasAdRendered) {
                                // Only a main-frame failure before the ad renders ends the
                                // session; subresource errors and errors after rendering are
                                // ignored.
                                finishOnce(
                                    completed = false,
                                    reason = "WebView main frame error: ${error?.description}"
                                )
                            }
                        }

                        override fun onReceivedSslError(
                            view: WebView?,
                            handler: SslErrorHandler?,
                            error: SslError?
                        ) {
                            // SSL hatalarında bağlantıyı iptal et.
                            Log.w(TAG, "SSL error: ${error?.primaryError}")
                            // Cancelling aborts the load without telling the page. Any failure
                            // then surfaces through the page's own error handling or the load
                            // timeout.
                            handler?.cancel()
                        }
                    }

                    val html = buildAdsBitvexHtml(appId)
                    webView.loadDataWithBaseURL(
                        "https://sdk.adsbitvex.com/",
                        html,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    activeWebView.value = webView
                    container.addView(webView)
                    container
                },
                modifier = Modifier.fillMaxSize()
            )

            // Reklam görünene kadar CircularProgressIndicator göster.
            if (isLoading) {
                // The spinner sits over the WebView in the Box centre until isLoading turns false.
                // If the ad never reports display, it stays until the overlay is removed.
                CircularProgressIndicator(
                    modifier = Modifier.size(44.dp),
                    color = Color(0xFF6366F1)
                )
            }
        }
    }
}

/**
 * Opens the URL through an ACTION_VIEW intent, or an intent: link as the intent it describes,
 * limited to browsable activities. NEW_TASK allows launching from a context that may
 * not be an Activity. A failure, such as no app to handle the link, is logged and ignored, so it
 * does not end the ad session.
 */
private fun openExternalUrl(ctx: Context, url: String) {
    try {
        val intent = if (url.startsWith("intent:")) {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
        } else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    } catch (e: Exception) {
        Log.w(TAG, "External URL open failed: $url", e)
    }
}

/**
 * AdsBitvex Rewarded Ad için HTML içeriği üretir.
 *
 * Notlar:
 *   - AdsBitvex SDK scripti verilen `appId` ile yüklenir; `showadsbitvex()`
 *     hazır olana kadar 250 ms aralıklarla en fazla 32 deneme yapılır.
 *   - `body` altına eklenen overlay elementi MutationObserver ile gözlemlenir
 *     ve `onAdDisplayed()` ile loading çarkı gizlenir.
 */
private fun buildAdsBitvexHtml(appId: String): String = """
    <!DOCTYPE html>
    <html lang="en">
    <head>
      <meta charset="UTF-8">
      <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
      <style>
        html, body {
          margin: 0;
          padding: 0;
          width: 100%;
          height: 100%;
          background-color: #000000;
          overflow: hidden;
        }
      </style>
      <script>
        window.__abvScriptFailed = false;
        function onAbvScriptError() {
          window.__abvScriptFailed = true;
          if (window.AndroidBridge) {
            window.AndroidBridge.onAdError("Failed to load AdsBitvex SDK script");
          }
        }
      </script>
      <script src="https://sdk.adsbitvex.com/functions/v1/ad-script?appid=$appId" onerror="onAbvScriptError()"></script>
    </head>
    <body>
      <script>
        (function() {
          var launchAttempts = 0;
          var displayedNotified = false;

          function notifyDisplayed() {
            if (!displayedNotified) {
              displayedNotified = true;
              if (window.AndroidBridge) {
                window.AndroidBridge.onAdDisplayed();
              }
            }
          }

          // AdsBitvex DOM-a reklam overlay-ini əlavə edən kimi dərhal loading çarxını gizlət
          try {
            var observer = new MutationObserver(function(mutations) {
              if (displayedNotified) return;
              for (var i = 0; i < mutations.length; i++) {
                var added = mutations[i].addedNodes;
                for (var j = 0; j < added.length; j++) {
                  var node = added[j];
                  if (node && node.nodeType === 1 && node.tagName === 'DIV') {
                    if (node.id === 'abv-daily-popup') {
                      if (window.AndroidBridge) {
                        window.AndroidBridge.onDailyLimitReached();
                      }
                      return;
                    }
                    var z = node.style && node.style.zIndex ? parseInt(node.style.zIndex, 10) : 0;
                    var isFixed = node.style && node.style.position === 'fixed';
                    if (z >= 1000 || isFixed) {
                      notifyDisplayed();
                      observer.disconnect();
                      return;
                    }
                  }
                }
              }
            });
            observer.observe(document.body, { childList: true });
          } catch (e) {}

          function launchRewardedAd() {
            if (window.__abvScriptFailed) return;

            if (typeof window.showadsbitvex === 'function') {
              window.showadsbitvex()
                .then(function() {
                  if (window.AndroidBridge) {
                    window.AndroidBridge.onRewardEarned();
                  }
                })
                .catch(function(err) {
                  var errStr = String(err || 'unknown');
                  if (errStr.indexOf('daily_limit') !== -1) {
                    if (window.AndroidBridge) {
                      window.AndroidBridge.onDailyLimitReached();
                    }
                    return;
                  }
                  if (window.AndroidBridge) {
                    window.AndroidBridge.onAdError(errStr);
                  }
                });
            } else {
              launchAttempts++;
              if (launchAttempts < 32) {
                setTimeout(launchRewardedAd, 250);
              } else {
                if (window.AndroidBridge) {
                  window.AndroidBridge.onAdError("AdsBitvex SDK did not expose showadsbitvex()");
                }
              }
            }
          }

          if (document.readyState === 'complete' || document.readyState === 'interactive') {
            launchRewardedAd();
          } else {
            document.addEventListener('DOMContentLoaded', launchRewardedAd);
          }
        })();
      </script>
    </body>
    </html>
""".trimIndent()
