/*
 * Function object that returns the activity's pageRectInShell result, which may be null, on each
 * call.
 */
package com.example.ornet.ui.browser

import androidx.compose.ui.geometry.Rect

internal class PageRectProvider(private val receiver: GeckoBrowserActivity) : () -> Rect? {
  override fun invoke(): Rect? = receiver.pageRectInShell()
}
