// Stand-in for the host IDE's ScratchFileService: finds or creates scratch files (in a folder of the system's temporary directory) and keeps their languages.
package com.intellij.ide.scratch;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ScratchFileService {
  private static final ScratchFileService INSTANCE = new ScratchFileService();

  public enum Option {existing_only, create_if_missing, create_new_always}

  /** The languages given to scratch files, by file. */
  public static final class ScratchesMapping {
    private final Map<VirtualFile, Language> myMapping = new ConcurrentHashMap<>();

    public void setMapping(VirtualFile file, Language language) {
      if (language == null) myMapping.remove(file);
      else myMapping.put(file, language);
    }

    public Language getMapping(VirtualFile file) {
      return myMapping.get(file);
    }
  }

  private final ScratchesMapping myMapping = new ScratchesMapping();

  public static ScratchFileService getInstance() {
    return INSTANCE;
  }

  public ScratchesMapping getScratchesMapping() {
    return myMapping;
  }

  /** The scratch file of the root with the name: the existing one, or (as the option says) a new one; null when there is none. */
  public VirtualFile findFile(RootType rootType, String pathName, Option option) throws IOException {
    Path root = Path.of(System.getProperty("java.io.tmpdir"), "ide-" + rootType.getId());
    Path path = root.resolve(pathName);
    if (option == Option.create_new_always) {
      String name = path.getFileName().toString();
      int dot = name.lastIndexOf('.');
      for (int i = 1; Files.exists(path); i++) {
        path = root.resolve(dot < 0 ? name + i : name.substring(0, dot) + i + name.substring(dot));
      }
    }
    if (!Files.exists(path)) {
      if (option == Option.existing_only) return null;
      Files.createDirectories(path.getParent());
      Files.createFile(path);
    }
    return LocalFileSystem.getInstance().refreshAndFindFileByPath(path.toString());
  }
}
