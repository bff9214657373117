package com.intellij.spring.model.actions.generate;

import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.ide.fileTemplates.FileTemplateUtil;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates a Spring class in a directory from a file template: the template "name.extension" is
 * filled in with the class name, the package of the directory and the default properties.
 */
public class SpringComponentGenerator {
  @NotNull private final Project myProject;
  @NotNull private final String myTemplateName;

  public SpringComponentGenerator(@NotNull Project project, @NotNull String templateName) {
    myProject = project;
    myTemplateName = templateName;
  }

  /**
   * The properties the template is filled in with: the defaults, NAME and PACKAGE_NAME.
   */
  @NotNull
  public Properties prepareTemplateProperties(@NotNull String fileName, @NotNull PsiDirectory directory, @Nullable Language language) {
    Properties properties = FileTemplateManager.getInstance(myProject).getDefaultProperties();
    properties.setProperty("NAME", fileName);
    properties.setProperty("PACKAGE_NAME", getPackageName(directory));
    return properties;
  }

  /**
   * Creates the file of the class in the directory; the created element is the file.
   */
  @NotNull
  public PsiElement generate(@NotNull String className, @NotNull PsiDirectory directory) {
    FileTemplate template = FileTemplateManager.getInstance(myProject).getJ2eeTemplate(myTemplateName);
    Language language = switch (template.getExtension()) {
      case "kt" -> Language.findLanguageByID("kotlin");
      case "java" -> Language.findLanguageByID("JAVA");
      default -> null;
    };
    return FileTemplateUtil.createFromTemplate(template, className, prepareTemplateProperties(className, directory, language), directory);
  }

  /**
   * Creates the file of the class in the directory for a file in the given language (the language that the
   * template properties are prepared for); the created element is the file.
   */
  @NotNull
  public PsiElement generate(@NotNull String className, @NotNull PsiDirectory directory, @Nullable Language language) {
    FileTemplate template = FileTemplateManager.getInstance(myProject).getJ2eeTemplate(myTemplateName);
    return FileTemplateUtil.createFromTemplate(template, className, prepareTemplateProperties(className, directory, language), directory);
  }

  /**
   * The dotted path of the directory below the source root that holds it; empty in the root or
   * outside every source root.
   */
  @NotNull
  private String getPackageName(@NotNull PsiDirectory directory) {
    List<VirtualFile> roots = List.of(ProjectRootManager.getInstance(myProject).getContentSourceRoots());
    Deque<String> names = new ArrayDeque<>();
    for (PsiDirectory current = directory; current != null; current = current.getParentDirectory()) {
      if (roots.contains(current.getVirtualFile())) return String.join(".", names);
      names.addFirst(current.getName());
    }
    return "";
  }
}
