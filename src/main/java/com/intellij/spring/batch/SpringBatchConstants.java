/*
 * Holds the batch XML schema URI and the key under which that namespace is registered and later
 * checked.
 */
package com.intellij.spring.batch;

import org.jetbrains.annotations.NonNls;

public final class SpringBatchConstants {
  @NonNls
  public static final String BATCH_NAMESPACE = "http://www.springframework.org/schema/batch";
  @NonNls
  public static final String BATCH_NAMESPACE_KEY = "Spring Batch Namespace Key";
}
