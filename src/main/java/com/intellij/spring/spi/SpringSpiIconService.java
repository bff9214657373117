package com.intellij.spring.spi;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.spring.SpringApiIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The icons of the Spring service-provider files (META-INF/spring.factories, META-INF/spring/*.imports).
 */
public class SpringSpiIconService {
  public static SpringSpiIconService getInstance() {
    SpringSpiIconService service = ApplicationManager.getApplication().getService(SpringSpiIconService.class);
    return service != null ? service : new SpringSpiIconService();
  }

  /** The icon of the files: the Spring icon. */
  public @NotNull Icon getFileIcon() {
    return SpringApiIcons.Spring;
  }
}
