/*
 * Declares the view-level component; it adds nothing beyond its two interfaces.
 */
package com.example.ornet.application;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class OrNetApplication_HiltComponents$ViewC implements ViewComponent, GeneratedComponent {
}
