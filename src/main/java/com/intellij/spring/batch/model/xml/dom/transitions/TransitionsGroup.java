package com.intellij.spring.batch.model.xml.dom.transitions;

import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An element that may end with transitions: where the flow goes next (next), or how the job finishes
 * (end, fail, stop), each chosen by the exit status pattern in its on attribute.
 */
public interface TransitionsGroup extends SpringBatchDomElement {
  @NotNull
  List<Next> getNexts();

  @NotNull
  List<End> getEnds();

  @NotNull
  List<Fail> getFails();

  @NotNull
  List<Stop> getStops();
}
