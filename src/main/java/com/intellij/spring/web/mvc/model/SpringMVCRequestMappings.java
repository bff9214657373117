package com.intellij.spring.web.mvc.model;

import com.intellij.javaee.web.ServletMappingInfo;
import com.intellij.psi.PsiElement;
import com.intellij.spring.security.mvc.matchers.AntMatcher;
import com.intellij.spring.web.mvc.jam.RequestMethod;
import com.intellij.util.containers.MultiMap;
import com.intellij.xml.util.PsiElementPointer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The URLs the controllers of a web application map: exact URLs, and patterns (URLs with {@code *} or path variables).
 */
public class SpringMVCRequestMappings {
  /**
   * One handler of a URL: where it is declared and the HTTP methods it is limited to (empty for any).
   */
  public static class Mapping {
    public final PsiElementPointer pointer;
    public final RequestMethod[] method;

    public Mapping(@NotNull PsiElementPointer pointer, RequestMethod @NotNull [] method) {
      this.pointer = pointer;
      this.method = method;
    }
  }

  /**
   * A mapping whose URL is a pattern; the URL is kept as written and in the form matched ({@code {var}} as {@code *}).
   */
  public static class PatternMapping {
    private final String myUrl;
    private final String myOriginalUrl;
    private final Mapping myMapping;

    public PatternMapping(@NotNull String url, @NotNull String originalUrl, @NotNull Mapping mapping) {
      myUrl = url;
      myOriginalUrl = originalUrl;
      myMapping = mapping;
    }

    /**
     * The URL with path variables turned into {@code *}.
     */
    public String getUrl() {
      return myUrl;
    }

    public String getOriginalUrl() {
      return myOriginalUrl;
    }

    public Mapping getMapping() {
      return myMapping;
    }
  }

  private final MultiMap<String, Mapping> myUrls = MultiMap.createLinked();
  private final List<PatternMapping> myPatterns = new ArrayList<>();

  /**
   * Adds a handler of the URL: a pattern when it has {@code *}, {@code ?} or a path variable, else an exact URL.
   */
  public void add(@NotNull String url, @NotNull Mapping mapping) {
    if (url.indexOf('*') >= 0 || url.indexOf('?') >= 0 || url.indexOf('{') >= 0) {
      myPatterns.add(new PatternMapping(url.replaceAll("\\{[^}]*}", "*"), url, mapping));
    }
    else {
      myUrls.putValue(url, mapping);
    }
  }

  public MultiMap<String, Mapping> getUrls() {
    return myUrls;
  }

  public List<PatternMapping> getPatterns() {
    return myPatterns;
  }

  /**
   * The handlers of the URL: those mapping it exactly, else those whose pattern matches it; null when none does.
   */
  @Nullable
  public Collection<PsiElement> resolve(@NotNull String url, @NotNull ServletMappingInfo info) {
    Set<PsiElement> result = new LinkedHashSet<>();
    for (Mapping mapping : myUrls.get(url)) {
      PsiElement element = mapping.pointer.getPsiElement();
      if (element != null) result.add(element);
    }
    if (result.isEmpty()) {
      for (PatternMapping pattern : myPatterns) {
        if (new AntMatcher(pattern.getUrl(), null).accept(url)) {
          PsiElement element = pattern.getMapping().pointer.getPsiElement();
          if (element != null) result.add(element);
        }
      }
    }
    return result.isEmpty() ? null : result;
  }
}
