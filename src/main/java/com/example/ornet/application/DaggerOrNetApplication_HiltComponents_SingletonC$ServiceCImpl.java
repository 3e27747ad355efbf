/*
 * Empty service component that adds no bindings or injection methods of its own.
 */
package com.example.ornet.application;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$ServiceCImpl extends OrNetApplication_HiltComponents$ServiceC {
}
