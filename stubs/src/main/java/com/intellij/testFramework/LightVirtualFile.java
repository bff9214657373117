// Stand-in for the host IDE's LightVirtualFile: a file that lives in memory only, with its name and text.
package com.intellij.testFramework;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;

import java.nio.charset.StandardCharsets;

public class LightVirtualFile extends VirtualFile {
  private static final VirtualFileSystem ourFileSystem = new VirtualFileSystem() {
    @Override
    public String getProtocol() {
      return "mock";
    }

    @Override
    public VirtualFile findFileByPath(String path) {
      return null;
    }
  };

  private final String myName;
  private CharSequence myContent;

  public LightVirtualFile(String name, CharSequence content) {
    myName = name;
    myContent = content;
  }

  public LightVirtualFile(String name) {
    this(name, "");
  }

  public CharSequence getContent() {
    return myContent;
  }

  public void setContent(CharSequence content) {
    myContent = content;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public String getPath() {
    return "/" + myName;
  }

  @Override
  public VirtualFileSystem getFileSystem() {
    return ourFileSystem;
  }

  @Override
  public VirtualFile getParent() {
    return null;
  }

  @Override
  public VirtualFile[] getChildren() {
    return VirtualFile.EMPTY_ARRAY;
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public byte[] contentsToByteArray() {
    // This always encodes as UTF-8; the IDE's light file encodes with the file's own charset.
    return myContent.toString().getBytes(StandardCharsets.UTF_8);
  }
}
