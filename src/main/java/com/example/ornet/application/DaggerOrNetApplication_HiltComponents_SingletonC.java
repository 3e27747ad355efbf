/*
 * Entry point: builder() returns a new builder, which creates the singleton component once its
 * required context module is set.
 */
package com.example.ornet.application;

public abstract class DaggerOrNetApplication_HiltComponents_SingletonC {
  public static DaggerOrNetApplication_HiltComponents_SingletonC$Builder builder() {
    return new DaggerOrNetApplication_HiltComponents_SingletonC$Builder();
  }
}
