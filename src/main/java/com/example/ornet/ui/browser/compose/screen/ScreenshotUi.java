/*
 * Pairs a screenshot ImageBitmap with its Uri in a holder whose final fields are set once by a
 * constructor that rejects null for either argument via getClass().
 */
package com.example.ornet.ui.browser.compose.screen;

import android.net.Uri;

import androidx.compose.ui.graphics.ImageBitmap;

/**
 * Screenshot preview image paired with its Uri.
 */
public final class ScreenshotUi {

    public static final int $stable = 8;

    public final ImageBitmap image;

    public final Uri uri;

    public ScreenshotUi(ImageBitmap image, Uri uri) {
        image.getClass();
        uri.getClass();
        this.image = image;
        this.uri = uri;
    }

    public final ImageBitmap getImage() {
        return this.image;
    }

    public final Uri getUri() {
        return this.uri;
    }
}
