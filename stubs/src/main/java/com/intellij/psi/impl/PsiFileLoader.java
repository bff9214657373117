// Stand-in for the host IDE's loading of a project's files: reads every file of a folder whose type the
// stand-ins know into PSI (Java through JavaParser, .properties by plain parsing, XML through the JDK parser, YAML through SnakeYAML;
// a file of a registered file type in its language: by the language's parser definition, else as plain text) and adds it to the
// project's PsiManager. A file may mark a caret position with <caret>.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SingleRootFileViewProvider;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.psi.impl.source.java.PsiJavaFileImpl;
import com.intellij.psi.impl.source.xml.XmlFileImpl;
import com.intellij.sql.psi.SqlLanguage;
import org.jetbrains.yaml.psi.impl.YAMLFileImpl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PsiFileLoader {
  /** Makes the PSI of one file from its text. */
  @FunctionalInterface
  public interface Factory {
    PsiFile create(Project project, VirtualFile file, String text);
  }

  private static final Map<String, Factory> FACTORIES = new LinkedHashMap<>();

  /** Where the marker {@link #CARET} stood in a file's text; the marker is not part of the PSI. */
  public static final Key<Integer> CARET_OFFSET = Key.create("CARET_OFFSET");
  public static final String CARET = "<caret>";

  static {
    register("java", PsiJavaFileImpl::new);
    register("properties", PropertiesFileImpl::new);
    // Spring's SPI files of META-INF (spring.factories, spring.binders) are properties files of file types of their own
    register("factories", PropertiesFileImpl::new);
    register("binders", PropertiesFileImpl::new);
    register("xml", XmlFileImpl::new);
    register("jspx", XmlFileImpl::new);
    register("xsd", XmlFileImpl::new);
    register("wsdl", XmlFileImpl::new);
    register("yml", YAMLFileImpl::new);
    register("yaml", YAMLFileImpl::new);
    register("json", com.intellij.json.psi.impl.JsonFileImpl::new);
    register("sql", (project, file, text) -> new PsiPlainTextFileImpl(project, file, text, SqlLanguage.INSTANCE));
  }

  private PsiFileLoader() {
  }

  /** Lets files of the extension be read by the factory. */
  public static void register(String extension, Factory factory) {
    FACTORIES.put(extension, factory);
  }

  /** Reads the files under the folder, in name order, into the project's PSI; returns them. */
  public static List<PsiFile> loadFolder(Project project, VirtualFile folder) throws IOException {
    List<PsiFile> files = new ArrayList<>();
    load(project, folder, files);
    return files;
  }

  private static void load(Project project, VirtualFile file, List<PsiFile> files) throws IOException {
    if (file.isDirectory()) {
      VirtualFile[] children = file.getChildren().clone();
      java.util.Arrays.sort(children, java.util.Comparator.comparing(VirtualFile::getName));
      for (VirtualFile child : children) load(project, child, files);
      return;
    }
    Factory factory = factoryOf(file);
    if (factory == null) return;
    String text = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    int caret = text.indexOf(CARET);
    PsiFile psiFile = factory.create(project, file, caret < 0 ? text : text.substring(0, caret) + text.substring(caret + CARET.length()));
    if (caret >= 0) psiFile.putUserData(CARET_OFFSET, caret);
    ((PsiManagerImpl)PsiManager.getInstance(project)).addFile(psiFile);
    files.add(psiFile);
  }

  /** The PSI of a file of a known type made from the text (not added to the project); null for other types. */
  public static PsiFile createPsiFile(Project project, VirtualFile file, String text) {
    Factory factory = factoryOf(file);
    return factory == null ? null : factory.create(project, file, text);
  }

  /**
   * How a file is read: by its extension; else by its registered file type's language (the reading of the language's own
   * file type, its parser definition, or plain text); null for a file of no known type.
   */
  private static Factory factoryOf(VirtualFile file) {
    String name = file.getName();
    Factory factory = FACTORIES.get(name.substring(name.lastIndexOf('.') + 1));
    if (factory != null || !(FileTypeRegistry.getInstance().getFileTypeByFile(file) instanceof LanguageFileType type)) return factory;
    Language language = type.getLanguage();
    LanguageFileType own = language.getAssociatedFileType();
    if (own != null && FACTORIES.containsKey(own.getDefaultExtension())) return FACTORIES.get(own.getDefaultExtension());
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
    return definition == null ? (project, virtualFile, text) -> new PsiPlainTextFileImpl(project, virtualFile, text, language)
                              : (project, virtualFile, text) -> definition.createFile(
                                  new SingleRootFileViewProvider(PsiManager.getInstance(project), virtualFile, text, language));
  }
}
