/*
 * Describes a job execution listener that is itself a Spring bean and is presented as "Job
 * Listener".
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.DomSpringBean;

@Presentation(typeName = "Job Listener")
public interface JobListenerBean extends JobExecutionListenerType, DomSpringBean {
}
