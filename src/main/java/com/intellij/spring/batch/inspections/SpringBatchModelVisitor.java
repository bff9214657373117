package com.intellij.spring.batch.inspections;

import com.intellij.spring.batch.model.xml.dom.Job;
import com.intellij.spring.batch.model.xml.dom.Step;
import com.intellij.spring.batch.model.xml.dom.StepType;
import com.intellij.spring.batch.model.xml.dom.flowgroup.FlowGroup;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomElementVisitor;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;

/**
 * Checks the Spring Batch elements of a beans file: a step must say what it runs (a tasklet, a
 * partition, a job or a flow) and a job must hold something to run, unless the element is abstract or
 * takes these from its parent.
 */
public class SpringBatchModelVisitor implements DomElementVisitor {
  private final DomElementAnnotationHolder myHolder;

  public SpringBatchModelVisitor(DomElementAnnotationHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitDomElement(DomElement element) {
    if (element instanceof StepType step) visitStep(step);
    if (element instanceof Job job) visitJob(job);
  }

  private void visitStep(StepType step) {
    if (step instanceof Step topLevel && isTrue(topLevel.getAbstract())) return;
    if (DomUtil.hasXml(step.getParentStep())) return;
    if (DomUtil.hasXml(step.getTasklet()) || DomUtil.hasXml(step.getPartition()) ||
        DomUtil.hasXml(step.getJob()) || DomUtil.hasXml(step.getFlow())) {
      return;
    }
    myHolder.createProblem(step, "Step must define a tasklet, a partition, a job or a flow");
  }

  private void visitJob(Job job) {
    if (isTrue(job.getAbstract()) || DomUtil.hasXml(job.getParentJob())) return;
    if (hasElements(job)) return;
    myHolder.createProblem(job, "Job must hold at least one step, flow or split");
  }

  private static boolean hasElements(FlowGroup group) {
    return !group.getSteps().isEmpty() || !group.getFlows().isEmpty() || !group.getSplits().isEmpty();
  }

  private static boolean isTrue(GenericAttributeValue<Boolean> value) {
    return Boolean.TRUE.equals(value.getValue());
  }
}
