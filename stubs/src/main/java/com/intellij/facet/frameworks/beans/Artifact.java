// Stand-in for the host IDE's Artifact: one version of a downloadable framework, with its library items.
package com.intellij.facet.frameworks.beans;

import java.util.List;

public class Artifact {
  public static final Artifact[] EMPTY_ARRAY = new Artifact[0];

  private final String myName;
  private final String myVersion;
  private final List<ArtifactItem> myItems;

  public Artifact(String name, String version, List<ArtifactItem> items) {
    myName = name;
    myVersion = version;
    myItems = List.copyOf(items);
  }

  public String getName() {
    return myName;
  }

  public String getVersion() {
    return myVersion;
  }

  public ArtifactItem[] getItems() {
    return myItems.toArray(new ArtifactItem[0]);
  }

  /** One jar of the artifact: its name, URL and the classes that mark it present. */
  public record ArtifactItem(String name, String url, List<String> requiredClasses) {
  }
}
