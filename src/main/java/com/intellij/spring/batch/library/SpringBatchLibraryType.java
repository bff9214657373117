/*
 * Defines a downloadable Spring Batch library with its icon and a description read from the
 * /library/spring_batch.xml resource. A library is recognized by the presence of the Job class.
 */
package com.intellij.spring.batch.library;

import com.intellij.framework.library.DownloadableLibraryType;

import icons.SpringBatchIcons;

import java.net.URL;

public class SpringBatchLibraryType extends DownloadableLibraryType {
  public SpringBatchLibraryType() {
    // Class.getResource yields null if the resource is absent from the plugin's classpath, in
    // which case the URL array holds a null.
    super("Spring batch", "spring-batch", "spring-batch", SpringBatchIcons.SpringBatch,
          new URL[]{SpringBatchLibraryType.class.getResource("/library/spring_batch.xml")});
  }

  @Override
  public String[] getDetectionClassNames() {
    // This string has the same value as SpringBatchClassesConstants.JOB but is a separate literal.
    return new String[]{"org.springframework.batch.core.Job"};
  }
}
