/*
 * Models a class annotated with EnableReactiveMongoRepositories as a component-scan element, so
 * the IDE can tell which repository beans the reactive setup declares. getScannedBeans asks the
 * repository search for every class of the module below the Spring Data Repository base type,
 * caches that list under a key of its own, and hands it to the inherited component-scan filter
 * together with this annotation. The static metas tie the annotation name and its
 * reactiveMongoTemplateRef attribute to this class and register it beneath the component-scan key.
 */
package com.intellij.spring.data.mongoDB.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.semantic.SemKey;
import com.intellij.spring.data.model.RepositoriesSearchUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.converters.SpringBeanReferenceJamConverter;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScan;
import com.intellij.spring.model.jam.utils.SpringJamUtils;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class EnableReactiveMongoRepositories extends SpringJamComponentScan {

  /**
   * A key separate from the non-reactive one, so the two cached repository lists never share an
   * entry.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_REACTIVE_MONGODB_REPOSITORIES_KEY =
    Key.create("ALL_REACTIVE_MONGODB_REPOSITORIES_KEY");

  /**
   * reactiveMongoTemplateRef names a bean that must resolve to the ReactiveMongoTemplate type.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> MONGO_REACTIVE_TEMPLATE_REF_ATTRIBUTE = JamAttributeMeta.singleString("reactiveMongoTemplateRef",
                                                                                                                                    new SpringBeanReferenceJamConverter("org.springframework.data.mongodb.core.ReactiveMongoTemplate"));

  public EnableReactiveMongoRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  @Override
  @NotNull
  protected JamAnnotationMeta getAnnotationMeta() {
    return ANNOTATION_META;
  }

  @NotNull
  @Override
  protected Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // The search uses the same generic Repository base type as the non-reactive annotation; only
    // the cache key differs, so each builds and keeps its own list.
    List<CommonSpringBean> allMongoDbRepositories =
      RepositoriesSearchUtil.getAllRepositories(module, ALL_REACTIVE_MONGODB_REPOSITORIES_KEY, "org.springframework.data.repository.Repository");
    return SpringJamUtils.getInstance()
      .filterComponentScannedStereotypes(module, this, allMongoDbRepositories);
  }

  /**
   * Declared after MONGO_REACTIVE_TEMPLATE_REF_ATTRIBUTE on purpose: static initialisers run top
   * to bottom, and an earlier position would add a null attribute.
   */
  public final static JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("org.springframework.data.mongodb.repository.config.EnableReactiveMongoRepositories", ARCHETYPE, META_KEY)
      .addAttribute(MONGO_REACTIVE_TEMPLATE_REF_ATTRIBUTE);

  public static final SemKey<EnableReactiveMongoRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableReactiveMongoRepositories");
  /**
   * Depends on JAM_KEY and ANNOTATION_META being set first, hence its place last.
   */
  public static final JamClassMeta<EnableReactiveMongoRepositories> META = new JamClassMeta<>(null, EnableReactiveMongoRepositories.class, JAM_KEY).
    addAnnotation(ANNOTATION_META);
}
