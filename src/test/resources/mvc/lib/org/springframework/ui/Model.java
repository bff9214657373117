/*
 * Declares Model, whose addAttribute returns a Model so calls can chain.
 */
package org.springframework.ui;

public interface Model {
  Model addAttribute(String name, Object value);
}
