// Stand-in for the host IDE's LibraryInfo: a downloadable library jar: its name, download URL and the classes that mark it present.
package com.intellij.facet.ui.libraries;

public class LibraryInfo {
  public static final LibraryInfo[] EMPTY_ARRAY = new LibraryInfo[0];

  private final String myName;
  private final String myDownloadingUrl;
  private final String[] myRequiredClasses;

  public LibraryInfo(String name, String downloadingUrl, String... requiredClasses) {
    myName = name;
    myDownloadingUrl = downloadingUrl;
    myRequiredClasses = requiredClasses;
  }

  public String getName() {
    return myName;
  }

  public String getDownloadingUrl() {
    return myDownloadingUrl;
  }

  public String[] getRequiredClasses() {
    return myRequiredClasses.clone();
  }

  @Override
  public String toString() {
    return myName;
  }
}
