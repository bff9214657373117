package com.intellij.spring.integration.model.xml.http;

/**
 * The values the attribute takes, written as the constants' names.
 */
public enum HttpMethod {
  GET,
  HEAD,
  POST,
  PUT,
  PATCH,
  DELETE,
  OPTIONS,
  TRACE
}
