/*
 * Models a class annotated with EnableMongoRepositories as a component-scan element, so the IDE
 * can work out which repository beans that annotation brings in. getScannedBeans collects the
 * module's classes that the repository search finds for the Spring Data Repository base type and
 * narrows that list with the inherited component-scan filtering for this annotation. The static
 * metas bind the annotation name and its mongoTemplateRef attribute to this class and register it
 * under a sub-key of the component-scan key.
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

public class EnableMongoDBRepositories extends SpringJamComponentScan {

  /**
   * Gives the MongoDB repository list its own cache entry, so it is stored apart from the lists
   * the reactive and Redis annotations build.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_MONGODB_REPOSITORIES_KEY =
    Key.create("ALL_MONGODB_REPOSITORIES_KEY");

  /**
   * The mongoTemplateRef value is read as a bean name and resolved to a bean of the MongoTemplate
   * type.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> MONGO_TEMPLATE_REF_ATTRIBUTE = JamAttributeMeta.singleString("mongoTemplateRef",
                                                                                                                                    new SpringBeanReferenceJamConverter("org.springframework.data.mongodb.core.MongoTemplate"));


  public EnableMongoDBRepositories(@NotNull PsiClass psiElement) {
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
    // Candidates are matched on the generic Repository base type; the key keeps the resulting list
    // cached between calls.
    List<CommonSpringBean> allMongoDbRepositories =
      RepositoriesSearchUtil.getAllRepositories(module, ALL_MONGODB_REPOSITORIES_KEY, "org.springframework.data.repository.Repository");
    return SpringJamUtils.getInstance()
      .filterComponentScannedStereotypes(module, this, allMongoDbRepositories);
  }

  /**
   * Must stay below MONGO_TEMPLATE_REF_ATTRIBUTE: static fields initialise in text order, so
   * declared above it the attribute passed here would still be null.
   */
  public final static JamAnnotationMeta ANNOTATION_META =
    new JamAnnotationMeta("org.springframework.data.mongodb.repository.config.EnableMongoRepositories", ARCHETYPE, META_KEY)
      .addAttribute(MONGO_TEMPLATE_REF_ATTRIBUTE);

  public static final SemKey<EnableMongoDBRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableMongoDBRepositories");
  /**
   * Reads JAM_KEY and ANNOTATION_META while initialising, so it has to be declared after both.
   */
  public static final JamClassMeta<EnableMongoDBRepositories> META = new JamClassMeta<>(null, EnableMongoDBRepositories.class, JAM_KEY).
    addAnnotation(ANNOTATION_META);
}
