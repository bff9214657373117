package com.intellij.spring.batch.model.xml.dom.flowgroup;

import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.spring.batch.model.xml.dom.flowgroup.split.Split;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An element that holds the elements of a flow: its steps, its nested flows and its splits, in the
 * order they are written.
 */
public interface FlowGroup extends SpringBatchDomElement {
  @NotNull
  List<FlowGroupStep> getSteps();

  @NotNull
  List<FlowGroupFlow> getFlows();

  @NotNull
  List<Split> getSplits();
}
