// Stand-in for the host IDE's FileTypeRegistry: which file type a file has, from the registered types (types that
// recognise files themselves first, then by extension).
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileTypeRegistry {
  private static final FileTypeRegistry ourInstance = new FileTypeRegistry();

  private final List<FileType> myTypes = new CopyOnWriteArrayList<>();
  private final Map<String, FileType> myByExtension = new ConcurrentHashMap<>();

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

  public List<FileType> getRegisteredFileTypes() {
    return List.copyOf(myTypes);
  }

  /** The file's type, or null when no registered type claims it. */
  public FileType getFileTypeByFile(VirtualFile file) {
    for (FileType type : myTypes) {
      if (type instanceof FileTypeIdentifiableByVirtualFile identifiable && identifiable.isMyFileType(file)) return type;
    }
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : myByExtension.get(name.substring(dot + 1));
  }

  /** The type registered for the extension of the file name, or null. */
  public FileType getFileTypeByFileName(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? null : myByExtension.get(fileName.substring(dot + 1));
  }

  public boolean isFileOfType(VirtualFile file, FileType type) {
    if (type instanceof FileTypeIdentifiableByVirtualFile identifiable && identifiable.isMyFileType(file)) return true;
    return type.equals(getFileTypeByFile(file));
  }
}
