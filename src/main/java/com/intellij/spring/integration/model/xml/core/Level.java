package com.intellij.spring.integration.model.xml.core;

/**
 * The values the attribute takes, written as the constants' names.
 */
public enum Level {
  TRACE,
  DEBUG,
  INFO,
  WARN,
  ERROR,
  FATAL
}
