// Stand-in for the host IDE's FileTypeRegistry: which file type a file has, from the registered types (types that
// recognise files themselves first, then by extension): the host's types of the files the stand-ins read (Java among them), and those the
// descriptor registers.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.ide.highlighter.XmlFileType;
import com.intellij.lang.properties.PropertiesFileType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.ExtensionsArea;
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.yaml.YAMLFileType;

public class FileTypeRegistry {
  private static final FileTypeRegistry ourInstance = new FileTypeRegistry();

  private final CopyOnWriteArrayList<FileType> myTypes = new CopyOnWriteArrayList<>();
  private final Map<String, FileType> myByExtension = new ConcurrentHashMap<>();
  private volatile Application myLoadedFor;

  public static FileTypeRegistry getInstance() {
    return ourInstance;
  }

  /** Registers a file type for the extensions (without dots); with none, for its default extension. */
  public void registerFileType(FileType type, String... extensions) {
    if (!myTypes.contains(type)) myTypes.add(type);
    if (extensions.length == 0 && type.getDefaultExtension() != null && !type.getDefaultExtension().isEmpty()) {
      myByExtension.putIfAbsent(type.getDefaultExtension(), type);
    }
    for (String extension : extensions) myByExtension.put(extension, type);
  }

  /**
   * Registers, once for each application, the host's types of YAML, properties and XML files, and those that the
   * descriptor registers: com.intellij.fileType (the type in the named static field, for the extensions listed) and
   * com.intellij.fileTypeFactory.
   */
  private synchronized void loadRegisteredTypes() {
    Application application = ApplicationManager.getApplication();
    if (application == null || application == myLoadedFor) return;
    myLoadedFor = application;
    registerFileType(YAMLFileType.YML, "yml", "yaml");
    registerFileType(PropertiesFileType.INSTANCE, PropertiesFileType.DEFAULT_EXTENSION);
    registerFileType(XmlFileType.INSTANCE, XmlFileType.DEFAULT_EXTENSION);
    registerFileType(JavaFileType.INSTANCE, JavaFileType.DEFAULT_EXTENSION);
    for (ExtensionsArea.Adapter adapter : application.getExtensionArea().getExtensionPoint("com.intellij.fileType").getAdapters()) {
      try {
        FileType type = (FileType)Class.forName(adapter.implementationClass).getField(adapter.attributes.get("fieldName")).get(null);
        String extensions = adapter.attributes.getOrDefault("extensions", "");
        if (extensions.isEmpty()) myTypes.addIfAbsent(type);
        else registerFileType(type, extensions.split(FileTypeConsumer.EXTENSION_DELIMITER));
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot read the file type " + adapter.implementationClass, e);
      }
    }
    for (FileTypeFactory factory : FileTypeFactory.FILE_TYPE_FACTORY_EP.getExtensionList()) {
      factory.createFileTypes((type, extensions) -> registerFileType(type, extensions.split(FileTypeConsumer.EXTENSION_DELIMITER)));
    }
  }

  public List<FileType> getRegisteredFileTypes() {
    loadRegisteredTypes();
    return List.copyOf(myTypes);
  }

  /** The file's type, or null when no registered type claims it. */
  public FileType getFileTypeByFile(VirtualFile file) {
    loadRegisteredTypes();
    for (FileType type : myTypes) {
      if (type instanceof FileTypeIdentifiableByVirtualFile identifiable && identifiable.isMyFileType(file)) return type;
    }
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : myByExtension.get(name.substring(dot + 1));
  }

  /** The type registered for the extension of the file name, or null. */
  public FileType getFileTypeByFileName(String fileName) {
    loadRegisteredTypes();
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? null : myByExtension.get(fileName.substring(dot + 1));
  }

  public boolean isFileOfType(VirtualFile file, FileType type) {
    if (type instanceof FileTypeIdentifiableByVirtualFile identifiable && identifiable.isMyFileType(file)) return true;
    return type.equals(getFileTypeByFile(file));
  }
}
