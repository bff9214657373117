package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The root element of a Spring XML configuration file, or a nested beans element.
 */
public interface Beans extends SpringModelElement {
  @NotNull
  @SubTagList("bean")
  List<SpringBean> getBeans();

  @NotNull
  @SubTagList("alias")
  List<Alias> getAliases();

  /**
   * Writes a new bean element into the file.
   */
  @SubTagList("bean")
  SpringBean addBean();
}
