/*
 * Declares the service-level component; it adds no members beyond ServiceComponent and
 * GeneratedComponent.
 */
package com.example.ornet.application;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class OrNetApplication_HiltComponents$ServiceC implements ServiceComponent, GeneratedComponent {
}
