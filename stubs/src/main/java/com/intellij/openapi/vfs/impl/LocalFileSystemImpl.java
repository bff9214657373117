// Stand-in for the host IDE's local file system: virtual files over java.nio paths of the disk.
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

@Service(Service.Level.APP)
public final class LocalFileSystemImpl extends LocalFileSystem {
  public static final LocalFileSystemImpl INSTANCE = new LocalFileSystemImpl();

  @Override
  public String getProtocol() {
    return PROTOCOL;
  }

  @Override
  public VirtualFile findFileByPath(String path) {
    return path == null ? null : findFileByNioFile(Path.of(path));
  }

  /**
   * The disk is checked on every call, so a file made outside the program is found at once; the
   * IDE answers from its cached snapshot, where such a file may need a refresh before it is found.
   */
  public VirtualFile findFileByNioFile(Path file) {
    Path normalized = file.toAbsolutePath().normalize();
    return Files.exists(normalized) ? new LocalVirtualFile(this, normalized) : null;
  }

  /** A file or folder of the disk; two instances of one path are equal. */
  public static final class LocalVirtualFile extends VirtualFile {
    private final VirtualFileSystem myFileSystem;
    private final Path myPath;

    LocalVirtualFile(VirtualFileSystem fileSystem, Path path) {
      myFileSystem = fileSystem;
      myPath = path;
    }

    @Override
    public String getName() {
      Path name = myPath.getFileName();
      return name == null ? myPath.toString() : name.toString();
    }

    @Override
    public String getPath() {
      return myPath.toString().replace('\\', '/');
    }

    @Override
    public VirtualFileSystem getFileSystem() {
      return myFileSystem;
    }

    @Override
    public VirtualFile getParent() {
      Path parent = myPath.getParent();
      return parent == null ? null : new LocalVirtualFile(myFileSystem, parent);
    }

    @Override
    public VirtualFile[] getChildren() {
      if (!Files.isDirectory(myPath)) return EMPTY_ARRAY;
      try (Stream<Path> children = Files.list(myPath)) {
        return children.sorted().map(child -> new LocalVirtualFile(myFileSystem, child)).toArray(VirtualFile[]::new);
      }
      catch (IOException e) {
        return EMPTY_ARRAY;
      }
    }

    @Override
    public boolean isDirectory() {
      return Files.isDirectory(myPath);
    }

    @Override
    public boolean isValid() {
      return Files.exists(myPath);
    }

    @Override
    public byte[] contentsToByteArray() throws IOException {
      return Files.readAllBytes(myPath);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof LocalVirtualFile other && myPath.equals(other.myPath);
    }

    @Override
    public int hashCode() {
      return myPath.hashCode();
    }
  }
}
