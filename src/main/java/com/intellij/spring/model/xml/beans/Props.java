package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A props element: a java.util.Properties value written as prop entries.
 */
public interface Props extends SpringModelElement {
  @NotNull
  @SubTagList("prop")
  List<Prop> getProps();
}
