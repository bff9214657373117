/*
 * Plugs the Spring Batch XML namespace into the Spring DOM model. getNamespacePolicies ties
 * BATCH_NAMESPACE_KEY to the schema URI. registerExtensions maps element names under that key to
 * their DOM interfaces. The same key is what SpringBatchModelInspection tests before inspecting a
 * file.
 */
package com.intellij.spring.batch.model.xml;

import com.intellij.spring.batch.model.xml.dom.Flow;
import com.intellij.spring.batch.model.xml.dom.Job;
import com.intellij.spring.batch.model.xml.dom.JobListenerBean;
import com.intellij.spring.batch.model.xml.dom.JobRepository;
import com.intellij.spring.batch.model.xml.dom.Step;
import com.intellij.spring.batch.model.xml.dom.StepListenerBean;
import com.intellij.spring.dom.CustomNamespaceRegistrar;
import com.intellij.spring.dom.SpringCustomNamespaces;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import static com.intellij.spring.batch.SpringBatchConstants.BATCH_NAMESPACE;
import static com.intellij.spring.batch.SpringBatchConstants.BATCH_NAMESPACE_KEY;

public class SpringBatchCustomNamespaces extends SpringCustomNamespaces {
  @Override
  public NamespacePolicies getNamespacePolicies() {
    // This is a simple policy: one key bound to one namespace URI.
    return NamespacePolicies.simple(BATCH_NAMESPACE_KEY, BATCH_NAMESPACE);
  }

  @Override
  public void registerExtensions(DomExtensionsRegistrar registrar) {
    // Each add pairs a local element name in the batch namespace with the DOM interface that
    // models it, for example "job-repository" with JobRepository.
    CustomNamespaceRegistrar.create(registrar, BATCH_NAMESPACE_KEY)
      .add("flow", Flow.class)
      .add("job", Job.class)
      .add("job-listener", JobListenerBean.class)
      .add("job-repository", JobRepository.class)
      .add("step", Step.class)
      .add("step-listener", StepListenerBean.class);
  }
}
