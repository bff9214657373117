/*
 * Chooses icons for IDE elements. Spring Boot application properties files get the Spring Boot
 * icon. A JSON file named exactly additional-spring-configuration-metadata.json gets a Spring Boot
 * icon with an inherited-attribute overlay. A class recognised as a Spring application gets its
 * usual class icon with a Spring Boot overlay. Any other element gets null, so this provider
 * offers no icon for it.
 */
package com.intellij.spring.boot;

import com.intellij.icons.AllIcons;
import com.intellij.ide.IconProvider;
import com.intellij.json.psi.JsonFile;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.util.Iconable;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiClassImplUtil;
import com.intellij.spring.boot.application.SpringBootApplicationUtil;
import com.intellij.spring.boot.application.properties.SpringBootApplicationPropertiesUtil;
import com.intellij.ui.LayeredIcon;

import com.intellij.spring.boot.SpringBootApiIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootIconProvider extends IconProvider {

  /**
   * Its layers never change, so it is built once and shared; the class icon below depends on each
   * call's flags and class, so it is built per call.
   */
  private static final LayeredIcon ADDITIONAL_JSON_ICON = new LayeredIcon(SpringBootApiIcons.SpringBoot, AllIcons.Javaee.InheritedAttributeOverlay);

  @Nullable
  @Override
  public Icon getIcon(@NotNull PsiElement element, @Iconable.IconFlags int flags) {
    if (element instanceof PropertiesFile) {
      PropertiesFile propertiesFile = (PropertiesFile)element;
      if (SpringBootApplicationPropertiesUtil.isApplicationPropertiesFile(propertiesFile)) {
        return SpringBootApiIcons.SpringBoot;
      }
    }
    else if (element instanceof JsonFile) {
      JsonFile jsonFile = (JsonFile)element;
      String filename = jsonFile.getName();
      // The match is on the exact, case-sensitive file name only, whatever the file's directory or
      // content.
      if ("additional-spring-configuration-metadata.json".equals(filename)) {
        return ADDITIONAL_JSON_ICON;
      }
    }
    else if (element instanceof PsiClass) {
      PsiClass psiClass = (PsiClass)element;
      if (SpringBootApplicationUtil.isSpringApplication(psiClass)) {
        // The base layer is the class icon that the given flags would normally produce, so the
        // overlay sits on top of that icon.
        return new LayeredIcon(PsiClassImplUtil.getClassIcon(flags, psiClass), SpringBootApiIcons.SpringBoot_Overlay);
      }
    }
    return null;
  }
}
