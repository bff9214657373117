/*
 * Builds, at construction, a map from bean id to a pair of API and reference documentation links,
 * read from each XML resource returned by getDocLinkResources. The two getters return the pair's
 * first or second element, or null for unknown ids. The constructor calls getDocLinkResources, so
 * a subclass can override it to add or replace resources.
 */
package com.intellij.spring.ide.code.actions.patterns.frameworks.util;

import com.intellij.openapi.util.Pair;
import com.intellij.spring.model.actions.patterns.frameworks.util.StandardBeansDocLinksManager;
import com.intellij.util.xmlb.XmlSerializer;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class StandardBeansDocLinksManagerImpl extends StandardBeansDocLinksManager {

  private final Map<String, Pair<String, String>> myDocLinks = new HashMap<>();
  @NonNls private static final String DOC_LINKS_RESOURCE_XML = "/resources/frameworks/docLinks.xml";

  public StandardBeansDocLinksManagerImpl() {
    final Set<URL> resources = getDocLinkResources();
    for (URL resource : resources) {
      final StandardBeansDocLinks docLinks = XmlSerializer.deserialize(resource, StandardBeansDocLinks.class);
      // This check runs only when assertions are enabled.
      assert docLinks.getDocLinks() != null;
      for (StandardBeansDocLink docLink : docLinks.getDocLinks()) {
        // A repeated bean id overwrites the earlier pair, and HashSet iteration order decides
        // which resource wins.
        myDocLinks.put(docLink.getBeanId(), Pair.create(docLink.getApiLink(), docLink.getReferenceLink()));
      }
    }
  }

  protected Set<URL> getDocLinkResources() {
    final Set<URL> resources = new HashSet<>();
    // The path is resolved against the StandardBeansDocLinksManager class.
    resources.add(StandardBeansDocLinksManager.class.getResource(DOC_LINKS_RESOURCE_XML));
    return resources;
  }

  @Override
  @Nullable
  public String getApiLink(String beanId) {
    final Pair<String,String> pair = myDocLinks.get(beanId);
    return pair == null ? null : pair.getFirst();
  }

  @Override
  @Nullable
  public String getReferenceLink(String beanId) {
    final Pair<String,String> pair = myDocLinks.get(beanId);
    return pair == null ? null : pair.getSecond();
  }
}
