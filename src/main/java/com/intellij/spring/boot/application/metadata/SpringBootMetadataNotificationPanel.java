/*
 * Builds an editor notification bar about generated Spring Boot configuration metadata. At
 * construction it checks once whether the module or its dependencies provide the configuration
 * annotation processor. That result picks the message and the background colour. A link opens the
 * processor documentation for the Spring Boot version detected in the file's module.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.roots.libraries.JarVersionDetectionUtil;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.editor.SpringEditorNotificationPanel;
import com.intellij.ui.JBColor;
import com.intellij.ui.LightColors;
import com.intellij.util.Processor;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.hash.HashSet;

import com.intellij.spring.boot.SpringBootApiIcons;

import java.awt.Color;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SpringBootMetadataNotificationPanel extends SpringEditorNotificationPanel {

  /**
   * Set once in the constructor; the message text and getBackground both read it, so they always
   * agree.
   */
  private final boolean myHasAnnotationProcessor;

  SpringBootMetadataNotificationPanel(@NotNull final Module module, @NotNull final PsiFile psiFile) {
    myHasAnnotationProcessor = hasAnnotationProcessor(module);

    icon(SpringBootApiIcons.SpringBoot);

    if (myHasAnnotationProcessor) {
      text("Re-run Spring Boot Configuration Annotation Processor to update generated metadata");
    } else {
      text("Spring Boot Configuration Annotation Processor not found in classpath");
    }
    createActionLabel("Open Documentation...", new Runnable() {
      @Override
      public void run() {
        // The version is looked up on each click, not at construction, so it reflects the module's
        // classpath at that moment.
        final String version = detectSpringBootVersion(psiFile);
        BrowserUtil.browse("http://docs.spring.io/spring-boot/docs/" + version + "/reference/html/" + "configuration-metadata.html#configuration-metadata-annotation-processor");
      }
    });

    installOpenEditorSettingsButton(psiFile.getProject());
  }

  @Override
  public Color getBackground() {
    return myHasAnnotationProcessor ? JBColor.lightGray : LightColors.RED;
  }

  // true if the module or any of its dependencies has the configuration metadata annotation processor
  private static boolean hasAnnotationProcessor(@NotNull Module module) {
    Set<Module> allModules = new HashSet<Module>();
    ModuleUtilCore.getDependencies(module, allModules);
    // ContainerUtil.process stops and returns false at the first module whose processor call
    // returns false, meaning the first module that has the annotation processor; negating that
    // gives true exactly when such a module was found.
    return !ContainerUtil.process(allModules, new Processor<Module>() {
      @Override
      public boolean process(Module module) {
        return !SpringBootLibraryUtil.hasConfigurationMetadataAnnotationProcessor(module);
      }
    });
  }

  @Nullable
  private static String detectSpringBootVersion(PsiFile psiFile) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(psiFile);
    // With no owning module or no detectable jar version, "current" fills the URL path segment, so
    // a detected version V yields docs/V/reference/html/.
    if (module == null) return "current";
    final String version = JarVersionDetectionUtil.detectJarVersion("org.springframework.boot.SpringApplication", module);
    return version != null ? version : "current";
  }
}
