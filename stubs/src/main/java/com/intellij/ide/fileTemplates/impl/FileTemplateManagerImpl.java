// Stand-in for the host's file template manager: templates read from the plug-ins' fileTemplates resources, by their name with or without extension.
package com.intellij.ide.fileTemplates.impl;

import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

@Service(Service.Level.PROJECT)
public final class FileTemplateManagerImpl extends FileTemplateManager {
  private static final String[] FOLDERS = {"fileTemplates/j2ee/", "fileTemplates/internal/", "fileTemplates/code/"};

  private final Project myProject;

  public FileTemplateManagerImpl(Project project) {
    myProject = project;
  }

  /**
   * The template of the name: the file "name.ft" of a templates folder, else (a name asked for without its extension) the
   * first file "name.extension.ft" of the folders.
   */
  @Override
  public FileTemplate getJ2eeTemplate(String templateName) {
    // Reads only bundled class path resources, so templates the user has customized never replace
    // them, unlike in the IDE.
    for (String folder : FOLDERS) {
      String text = read(folder + templateName + ".ft");
      if (text != null) return new ResourceTemplate(templateName, text);
    }
    for (String folder : FOLDERS) {
      for (String file : list(folder)) {
        String qualifiedName = file.substring(0, file.length() - ".ft".length());
        if (file.endsWith(".ft") && qualifiedName.startsWith(templateName + ".") && qualifiedName.indexOf('.', templateName.length() + 1) < 0) {
          return new ResourceTemplate(qualifiedName, read(folder + file));
        }
      }
    }
    throw new IllegalStateException("Template not found: " + templateName);
  }

  private static String read(String resource) {
    try (InputStream in = FileTemplateManagerImpl.class.getClassLoader().getResourceAsStream(resource)) {
      return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The names of the files in the resource folder (of each class path folder that has it), sorted. */
  private static List<String> list(String folder) {
    List<String> names = new ArrayList<>();
    try {
      for (URL url : Collections.list(FileTemplateManagerImpl.class.getClassLoader().getResources(folder))) {
        // Folders inside jar files are skipped, so a name asked for without its extension resolves
        // only from unpacked folders.
        if (!"file".equals(url.getProtocol())) continue;
        try (Stream<Path> files = Files.list(Path.of(url.toURI()))) {
          files.map(file -> file.getFileName().toString()).forEach(names::add);
        }
      }
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    }
    Collections.sort(names);
    return names;
  }

  @Override
  public Properties getDefaultProperties() {
    // Only four properties are set here; the IDE also fills YEAR, MONTH, DAY, HOUR, MINUTE and
    // others.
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
