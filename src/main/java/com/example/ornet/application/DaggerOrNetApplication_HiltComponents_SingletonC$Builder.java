/*
 * Collects the modules for the singleton component and builds it. The application context module
 * is required: build() throws if applicationContextModule() was never called. The database and
 * user repository modules are optional. When they are missing, build() creates default instances,
 * so callers supply them only to replace the defaults. Each setter rejects null, so passing null
 * fails at once instead of falling back to a default.
 */
package com.example.ornet.application;

import com.example.ornet.di.DatabaseModule;
import com.example.ornet.di.UserRepositoryModule;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$Builder {
  public ApplicationContextModule applicationContextModule;

  public DatabaseModule databaseModule;

  public UserRepositoryModule userRepositoryModule;

  public DaggerOrNetApplication_HiltComponents_SingletonC$Builder applicationContextModule(
      ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
    return this;
  }

  public DaggerOrNetApplication_HiltComponents_SingletonC$Builder databaseModule(
      DatabaseModule databaseModule) {
    this.databaseModule = Preconditions.checkNotNull(databaseModule);
    return this;
  }

  public DaggerOrNetApplication_HiltComponents_SingletonC$Builder userRepositoryModule(
      UserRepositoryModule userRepositoryModule) {
    this.userRepositoryModule = Preconditions.checkNotNull(userRepositoryModule);
    return this;
  }

  public OrNetApplication_HiltComponents$SingletonC build() {
    Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
    // Only a missing module gets a default; one already set through databaseModule() is kept as
    // given.
    if (databaseModule == null) {
      this.databaseModule = new DatabaseModule();
    }
    if (userRepositoryModule == null) {
      this.userRepositoryModule = new UserRepositoryModule();
    }
    return new DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule, databaseModule, userRepositoryModule);
  }
}
