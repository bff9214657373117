package com.intellij.spring.facet;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.Topic;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The file sets of Spring facets, configured and found.
 */
public abstract class SpringFileSetService {
  /**
   * Where changes of file sets are told.
   */
  public static final Topic<SpringFileSetListener> TOPIC = new Topic<>("Spring file sets", SpringFileSetListener.class);

  public static SpringFileSetService getInstance() {
    return ApplicationManager.getApplication().getService(SpringFileSetService.class);
  }

  /**
   * Every file set of the facet: those configured, those registered as found, and those that the
   * model providers give.
   */
  @NotNull
  public abstract Set<SpringFileSet> getAllSets(@NotNull SpringFacet facet);

  /**
   * The file sets that the model providers give the facet.
   */
  @NotNull
  public abstract List<SpringFileSet> getModelProviderSets(@NotNull SpringFacet facet);

  /**
   * Told when the file sets change.
   */
  @FunctionalInterface
  public interface SpringFileSetListener {
    void fileSetsChanged();
  }
}
