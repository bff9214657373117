/*
 * Declares the downloadable Spring Integration library, whose version list is read from a bundled
 * XML resource, and names the MessageChannel class used to detect the library.
 */
package com.intellij.spring.integration.library;

import com.intellij.framework.library.DownloadableLibraryType;

import icons.SpringIntegrationIcons;

import java.net.URL;

public class SpringIntegrationLibraryType extends DownloadableLibraryType {

  public SpringIntegrationLibraryType() {
    super("Spring integration", "spring-integration", "spring-integration", SpringIntegrationIcons.SpringIntegration,
          new URL[]{
            SpringIntegrationLibraryType.class.getResource("/resources/versions/spring_integration.xml")
          });
  }

  public String[] getDetectionClassNames() {
    return new String[]{"org.springframework.integration.MessageChannel"};
  }
}
