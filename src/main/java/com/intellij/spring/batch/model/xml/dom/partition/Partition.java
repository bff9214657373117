package com.intellij.spring.batch.model.xml.dom.partition;

import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * The body of a step that runs another step once for each partition that the partitioner makes, through
 * the partition handler; the aggregator joins the partitions' results.
 */
public interface Partition extends SpringBatchDomElement {
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.batch.core.Step")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getStep();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.batch.core.partition.support.Partitioner")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getPartitioner();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.batch.core.partition.PartitionHandler")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getHandler();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.batch.core.partition.support.StepExecutionAggregator")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getAggregator();
}
