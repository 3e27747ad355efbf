/*
 * Declares an empty view-level component with no members of its own.
 */
package com.example.ornet.application;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ViewCImpl extends OrNetApplication_HiltComponents$ViewC {
}
