// Stand-in for the host IDE's DownloadableLibraryType: a kind of library (com.intellij.library.type) that the IDE can download from its descriptions and detect in a module by marker classes.
package com.intellij.framework.library;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;

public abstract class DownloadableLibraryType {
  private final String myLibraryCategoryName;
  private final String myLibraryTypeId;
  private final String myGroupId;
  private final Icon myIcon;
  private final List<URL> myLocalUrls;

  protected DownloadableLibraryType(String libraryCategoryName, String libraryTypeId, String groupId, Icon icon, URL... localUrls) {
    myLibraryCategoryName = libraryCategoryName;
    myLibraryTypeId = libraryTypeId;
    myGroupId = groupId;
    myIcon = icon;
    myLocalUrls = Arrays.stream(localUrls).filter(Objects::nonNull).toList();
  }

  /** The names of classes that only this library holds: it is present where one of them resolves. */
  public abstract String[] getDetectionClassNames();

  public String getLibraryCategoryName() {
    return myLibraryCategoryName;
  }

  public String getKind() {
    return myLibraryTypeId;
  }

  public String getGroupId() {
    return myGroupId;
  }

  public Icon getIcon() {
    return myIcon;
  }

  /** The library descriptions shipped with the plug-in (those that exist). */
  public List<URL> getLocalUrls() {
    return myLocalUrls;
  }

  /** Whether one of the detection classes resolves in the module with its dependencies and libraries. */
  public boolean isDetected(Module module) {
    JavaPsiFacade facade = JavaPsiFacade.getInstance(module.getProject());
    for (String className : getDetectionClassNames()) {
      if (facade.findClass(className, module.getModuleWithDependenciesAndLibrariesScope(false)) != null) return true;
    }
    return false;
  }
}
