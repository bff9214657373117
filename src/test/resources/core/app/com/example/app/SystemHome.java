/*
 * Injects the user.home system property, resolved through a placeholder, into a field.
 */
package com.example.app;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SystemHome {
  @Value("${user.ho<caret>me}")
  private String home;
}
