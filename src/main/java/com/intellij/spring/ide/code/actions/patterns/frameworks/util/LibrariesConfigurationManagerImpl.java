/*
 * Loads library descriptions for a fixed set of framework ids from bundled XML resources when the
 * object is built, then serves them by id. The constructor resolves each id's resource and asks
 * LibrariesDownloadAssistant for its versions. It keeps the infos of the last version listed, and
 * getLibraryInfos reads only the resulting map.
 */
package com.intellij.spring.ide.code.actions.patterns.frameworks.util;

import com.intellij.facet.frameworks.LibrariesDownloadAssistant;
import com.intellij.facet.frameworks.beans.Artifact;
import com.intellij.facet.ui.libraries.LibraryInfo;
import com.intellij.openapi.Disposable;
import com.intellij.spring.model.actions.patterns.frameworks.util.LibrariesConfigurationManager;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class LibrariesConfigurationManagerImpl extends LibrariesConfigurationManager implements Disposable {
  private static final String[] LIBRARIES = {"hibernate", "ibatis", "jdo", "jpa", "quartz", "toplink"};
  @NonNls private static final String RESOURCES_PATH = "/resources/frameworks/";

  private final Map<String, List<LibraryInfo>> myLibraries = new HashMap<>();

  public LibrariesConfigurationManagerImpl() {
    for (String library : LIBRARIES) {
      URL url = createUrl(library);
      Artifact[] versions = LibrariesDownloadAssistant.getVersions(new URL[] {url});
      // Ids whose resource lists no versions get no map entry.
      if (versions.length > 0) {
        // The last element is taken, e.g. with three versions the one at index 2.
        Artifact version = versions[versions.length - 1];
        myLibraries.put(
          library,
          Arrays.asList(LibrariesDownloadAssistant.getLibraryInfos(version))
        );
      }
    }
  }

  private static URL createUrl(final String library) {
    // For "jpa" this resolves "/resources/frameworks/jpa.xml", and it returns null when no such
    // resource exists.
    return LibrariesConfigurationManagerImpl.class.getResource(RESOURCES_PATH + library + ".xml");
  }

  @Override
  public LibraryInfo @Nullable [] getLibraryInfos(final String frameworkId) {
    final List<LibraryInfo> libraryInfos = myLibraries.get(frameworkId);
    // Ids without an entry yield the shared empty array, not null.
    return libraryInfos == null ? LibraryInfo.EMPTY_ARRAY : libraryInfos.toArray(LibraryInfo.EMPTY_ARRAY);
  }

  @Override
  public void dispose() {
  }
}
