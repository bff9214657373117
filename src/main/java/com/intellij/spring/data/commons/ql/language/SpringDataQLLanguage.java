/*
 * Defines a query language derived from JPQL, with the id SpringDataQL. Its constructor is
 * private, so the INSTANCE field is the only instance.
 */
package com.intellij.spring.data.commons.ql.language;

import com.intellij.jpa.ql.JpqlLanguage;

import org.jetbrains.annotations.NotNull;

public class SpringDataQLLanguage extends JpqlLanguage {
  public static final SpringDataQLLanguage INSTANCE = new SpringDataQLLanguage();

  private SpringDataQLLanguage() {
    super(JPQL, "SpringDataQL");
  }

  @NotNull
  @Override
  public String getDisplayName() {
    return "Spring Data QL";
  }
}
