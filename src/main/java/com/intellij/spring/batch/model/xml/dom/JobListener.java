/*
 * Describes an entry inside a job's listeners element that carries the job execution callbacks.
 */
package com.intellij.spring.batch.model.xml.dom;

public interface JobListener extends JobExecutionListenerType {

}
