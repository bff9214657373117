// Stand-in for the host IDE's jar file system: the entries of a jar on disk as virtual files ("lib.jar!/a/B.class").
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Each lookup makes a new file object, equal to others by jar and entry; the IDE keeps one
 * instance per file, so code there may compare files by identity.
 */
@Service(Service.Level.APP)
public final class JarFileSystemImpl extends JarFileSystem {
  public static final JarFileSystemImpl INSTANCE = new JarFileSystemImpl();

  @Override
  public String getProtocol() {
    return PROTOCOL;
  }

  @Override
  public VirtualFile findFileByPath(String path) {
    if (path == null) return null;
    int separator = path.indexOf(JAR_SEPARATOR);
    if (separator < 0) return null;
    Path jar = Path.of(path.substring(0, separator)).toAbsolutePath().normalize();
    String entry = trimSlashes(path.substring(separator + JAR_SEPARATOR.length()));
    if (!Files.isRegularFile(jar)) return null;
    JarEntryFile file = new JarEntryFile(this, jar, entry);
    return entry.isEmpty() || file.exists() ? file : null;
  }

  private static String trimSlashes(String entry) {
    String result = entry;
    while (result.startsWith("/")) result = result.substring(1);
    while (result.endsWith("/")) result = result.substring(0, result.length() - 1);
    return result;
  }

  /** An entry of a jar (the empty entry is the jar's root); two instances of one path are equal. */
  static final class JarEntryFile extends VirtualFile {
    private final VirtualFileSystem myFileSystem;
    private final Path myJar;
    private final String myEntry;

    JarEntryFile(VirtualFileSystem fileSystem, Path jar, String entry) {
      myFileSystem = fileSystem;
      myJar = jar;
      myEntry = entry;
    }

    /**
     * The jar is opened and its entry names are read again on each call, and a jar that cannot be
     * read gives no entries; the IDE's jar file system keeps a handler per jar and caches its
     * entries.
     */
    private List<String> entryNames() {
      List<String> names = new ArrayList<>();
      try (ZipFile zip = new ZipFile(myJar.toFile())) {
        zip.stream().forEach(entry -> names.add(trimSlashes(entry.getName())));
      }
      catch (IOException ignored) {
      }
      return names;
    }

    boolean exists() {
      return entryNames().stream().anyMatch(name -> name.equals(myEntry) || name.startsWith(myEntry + "/"));
    }

    @Override
    public String getName() {
      return myEntry.isEmpty() ? myJar.getFileName().toString() : myEntry.substring(myEntry.lastIndexOf('/') + 1);
    }

    @Override
    public String getPath() {
      return myJar.toString().replace('\\', '/') + JAR_SEPARATOR + myEntry;
    }

    @Override
    public VirtualFileSystem getFileSystem() {
      return myFileSystem;
    }

    @Override
    public VirtualFile getParent() {
      if (myEntry.isEmpty()) return null;
      int slash = myEntry.lastIndexOf('/');
      return new JarEntryFile(myFileSystem, myJar, slash < 0 ? "" : myEntry.substring(0, slash));
    }

    @Override
    public VirtualFile[] getChildren() {
      String prefix = myEntry.isEmpty() ? "" : myEntry + "/";
      Set<String> children = new LinkedHashSet<>();
      for (String name : entryNames()) {
        if (name.startsWith(prefix) && name.length() > prefix.length()) {
          String rest = name.substring(prefix.length());
          int slash = rest.indexOf('/');
          children.add(prefix + (slash < 0 ? rest : rest.substring(0, slash)));
        }
      }
      return children.stream().map(child -> new JarEntryFile(myFileSystem, myJar, child)).toArray(VirtualFile[]::new);
    }

    @Override
    public boolean isDirectory() {
      return myEntry.isEmpty() || entryNames().stream().anyMatch(name -> name.startsWith(myEntry + "/"));
    }

    @Override
    public boolean isValid() {
      return Files.isRegularFile(myJar) && (myEntry.isEmpty() || exists());
    }

    @Override
    public byte[] contentsToByteArray() throws IOException {
      try (ZipFile zip = new ZipFile(myJar.toFile())) {
        ZipEntry entry = zip.getEntry(myEntry);
        if (entry == null || entry.isDirectory()) throw new IOException("not a file: " + getPath());
        try (InputStream in = zip.getInputStream(entry)) {
          return in.readAllBytes();
        }
      }
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof JarEntryFile other && myJar.equals(other.myJar) && myEntry.equals(other.myEntry);
    }

    @Override
    public int hashCode() {
      return myJar.hashCode() * 31 + myEntry.hashCode();
    }
  }
}
