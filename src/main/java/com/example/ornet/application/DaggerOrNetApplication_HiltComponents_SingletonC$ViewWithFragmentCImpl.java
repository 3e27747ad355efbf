package com.example.ornet.application;

/**
 * Holds no bindings of views inside fragments, so it carries no state.
 */
public final class DaggerOrNetApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl extends OrNetApplication_HiltComponents$ViewWithFragmentC {
}
