/*
 * Abstract generic pool whose next method Spring overrides through @Lookup to fetch a bean.
 */
package com.example.app;

import org.springframework.beans.factory.annotation.Lookup;

public abstract class PrototypePool<T> {
  @Lookup("missingPrototype")
  public abstract T next();
}
