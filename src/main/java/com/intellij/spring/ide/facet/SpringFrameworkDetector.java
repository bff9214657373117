package com.intellij.spring.ide.facet;

import com.intellij.framework.FrameworkType;
import com.intellij.framework.FrameworkTypeEx;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.facet.SpringLibraryFrameworkType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the Spring framework among the frameworks the IDE detects.
 */
public final class SpringFrameworkDetector {
  private static final FrameworkType SPRING_FRAMEWORK_TYPE = new FrameworkType(SpringLibraryFrameworkType.SPRING_FRAMEWORK_TYPE_ID) {
    @Override
    public String getPresentableName() {
      return "Spring";
    }

    @Override
    public Icon getIcon() {
      return SpringApiIcons.Spring;
    }
  };

  private SpringFrameworkDetector() {
  }

  /**
   * The framework type of Spring: the one registered under the id "spring", else a type of that id.
   */
  @NotNull
  public static FrameworkType getSpringFrameworkType() {
    for (FrameworkTypeEx type : FrameworkTypeEx.EP_NAME.getExtensionList()) {
      if (SpringLibraryFrameworkType.SPRING_FRAMEWORK_TYPE_ID.equals(type.getId())) return type;
    }
    return SPRING_FRAMEWORK_TYPE;
  }
}
