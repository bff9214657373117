// Stand-in for the host IDE's LibrariesDownloadAssistant: reads the versions of downloadable libraries from XML descriptions.
package com.intellij.facet.frameworks;

import com.intellij.facet.frameworks.beans.Artifact;
import com.intellij.facet.ui.libraries.LibraryInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class LibrariesDownloadAssistant {
  private LibrariesDownloadAssistant() {
  }

  /**
   * The versions described in the files, in file order; a missing or unreadable file gives none. A file
   * reads {@code <artifacts><artifact name= version=><item name= url=><requiredClass>..</requiredClass></item></artifact></artifacts>}.
   */
  public static Artifact[] getVersions(URL... urls) {
    List<Artifact> result = new ArrayList<>();
    for (URL url : urls) {
      if (url == null) continue;
      try (InputStream in = url.openStream()) {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        for (Element artifact : children(root, "artifact")) {
          List<Artifact.ArtifactItem> items = new ArrayList<>();
          for (Element item : children(artifact, "item")) {
            List<String> required = new ArrayList<>();
            for (Element requiredClass : children(item, "requiredClass")) required.add(requiredClass.getTextContent().trim());
            items.add(new Artifact.ArtifactItem(item.getAttribute("name"), item.getAttribute("url"), required));
          }
          result.add(new Artifact(artifact.getAttribute("name"), artifact.getAttribute("version"), items));
        }
      }
      catch (Exception e) {
        // an unreadable description adds no versions
      }
    }
    return result.toArray(Artifact.EMPTY_ARRAY);
  }

  /** The libraries of the version, one per item. */
  public static LibraryInfo[] getLibraryInfos(Artifact version) {
    List<LibraryInfo> result = new ArrayList<>();
    for (Artifact.ArtifactItem item : version.getItems()) {
      result.add(new LibraryInfo(item.name(), item.url(), item.requiredClasses().toArray(new String[0])));
    }
    return result.toArray(LibraryInfo.EMPTY_ARRAY);
  }

  private static List<Element> children(Element parent, String tagName) {
    List<Element> result = new ArrayList<>();
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      if (node instanceof Element element && element.getTagName().equals(tagName)) result.add(element);
    }
    return result;
  }
}
