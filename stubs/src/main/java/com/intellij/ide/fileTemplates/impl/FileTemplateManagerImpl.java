// Stand-in for the host's file template manager: templates read from the plug-ins' fileTemplates resources.
package com.intellij.ide.fileTemplates.impl;

import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;

@Service(Service.Level.PROJECT)
public final class FileTemplateManagerImpl extends FileTemplateManager {
  private static final String[] FOLDERS = {"fileTemplates/j2ee/", "fileTemplates/internal/", "fileTemplates/code/"};

  private final Project myProject;

  public FileTemplateManagerImpl(Project project) {
    myProject = project;
  }

  @Override
  public FileTemplate getJ2eeTemplate(String templateName) {
    for (String folder : FOLDERS) {
      try (InputStream in = FileTemplateManagerImpl.class.getClassLoader().getResourceAsStream(folder + templateName + ".ft")) {
        if (in != null) return new ResourceTemplate(templateName, new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    throw new IllegalStateException("Template not found: " + templateName);
  }

  @Override
  public Properties getDefaultProperties() {
    Properties properties = new Properties();
    properties.setProperty("PROJECT_NAME", myProject.getName());
    properties.setProperty("USER", System.getProperty("user.name", ""));
    properties.setProperty("DATE", LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
    properties.setProperty("TIME", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
    return properties;
  }

  /** A template named "name.extension" with its text. */
  private record ResourceTemplate(String qualifiedName, String text) implements FileTemplate {
    @Override
    public String getName() {
      int dot = qualifiedName.lastIndexOf('.');
      return dot < 0 ? qualifiedName : qualifiedName.substring(0, dot);
    }

    @Override
    public String getExtension() {
      int dot = qualifiedName.lastIndexOf('.');
      return dot < 0 ? "" : qualifiedName.substring(dot + 1);
    }

    @Override
    public String getText() {
      return text;
    }
  }
}
