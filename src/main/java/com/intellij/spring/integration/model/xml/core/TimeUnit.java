package com.intellij.spring.integration.model.xml.core;

/**
 * The values the attribute takes, written as the constants' names.
 */
public enum TimeUnit {
  NANOSECONDS,
  MICROSECONDS,
  MILLISECONDS,
  SECONDS,
  MINUTES,
  HOURS,
  DAYS
}
