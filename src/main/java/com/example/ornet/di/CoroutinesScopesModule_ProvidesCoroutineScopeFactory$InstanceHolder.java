/*
 * Holds one shared factory, created when this holder class first loads.
 */
package com.example.ornet.di;

public abstract class CoroutinesScopesModule_ProvidesCoroutineScopeFactory$InstanceHolder {
    public static final CoroutinesScopesModule_ProvidesCoroutineScopeFactory INSTANCE = new CoroutinesScopesModule_ProvidesCoroutineScopeFactory();
}
