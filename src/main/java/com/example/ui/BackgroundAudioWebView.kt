/*
 * This WebView hands VISIBLE to the base class whatever visibility it is given, so the base class
 * never sees a hidden state.
 */
package com.example.ui

import android.content.Context
import android.view.View
import android.webkit.WebView

// Always reports itself as visible, whatever visibility is passed in.
class BackgroundAudioWebView(context: Context) : WebView(context) {
    /**
     * Changes in window visibility are covered here.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(VISIBLE)
    }

    /**
     * Changes in the view's own visibility, or an ancestor's, are covered here.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, VISIBLE)
    }
}
