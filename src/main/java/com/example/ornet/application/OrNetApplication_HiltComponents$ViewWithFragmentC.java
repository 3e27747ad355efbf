/*
 * Declares the component for views tied to a fragment; it adds no members of its own.
 */
package com.example.ornet.application;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class OrNetApplication_HiltComponents$ViewWithFragmentC implements
    ViewWithFragmentComponent,
    GeneratedComponent {
}
