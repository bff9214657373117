package com.intellij.spring.integration.model.xml.redis;

/**
 * The values the attribute takes, written as the constants' names.
 */
public enum CollectionType {
  LIST,
  SET,
  ZSET,
  MAP,
  PROPERTIES
}
