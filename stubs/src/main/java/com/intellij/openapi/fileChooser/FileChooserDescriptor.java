// Stand-in for the host IDE's FileChooserDescriptor: what a file chooser lets the user pick (files, folders, jars, how many).
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;

public class FileChooserDescriptor {
  private final boolean myChooseFiles;
  private final boolean myChooseFolders;
  private final boolean myChooseJars;
  private final boolean myChooseJarsAsFiles;
  private final boolean myChooseJarContents;
  private final boolean myChooseMultiple;
  private String myTitle;
  private String myDescription;

  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
                               boolean chooseJarContents, boolean chooseMultiple) {
    myChooseFiles = chooseFiles;
    myChooseFolders = chooseFolders;
    myChooseJars = chooseJars;
    myChooseJarsAsFiles = chooseJarsAsFiles;
    myChooseJarContents = chooseJarContents;
    myChooseMultiple = chooseMultiple;
  }

  public boolean isChooseFiles() {
    return myChooseFiles;
  }

  public boolean isChooseFolders() {
    return myChooseFolders;
  }

  public boolean isChooseJars() {
    return myChooseJars;
  }

  public boolean isChooseMultiple() {
    return myChooseMultiple;
  }

  public String getTitle() {
    return myTitle;
  }

  public FileChooserDescriptor withTitle(String title) {
    myTitle = title;
    return this;
  }

  public String getDescription() {
    return myDescription;
  }

  public FileChooserDescriptor withDescription(String description) {
    myDescription = description;
    return this;
  }

  /** Whether the file may be chosen: a folder when folders are chosen, a file when files are. */
  public boolean isFileSelectable(VirtualFile file) {
    if (file == null) return false;
    if (file.isDirectory()) return myChooseFolders;
    return myChooseFiles || (myChooseJars || myChooseJarsAsFiles) && file.getName().endsWith(".jar");
  }
}
