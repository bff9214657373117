/*
 * Models a class annotated with EnableRedisRepositories as a component-scan element, so the IDE
 * can determine which repository beans it declares. getScannedBeans looks up all of the module's
 * classes below the Spring Data Repository base type, keeps them cached under a Redis-only key,
 * and narrows them with the inherited component-scan filter applied to this annotation. Two
 * template attributes are described, keyValueTemplateRef and redisTemplateRef, each resolving to a
 * bean of its required type; the static metas bind them and the annotation name to this class
 * under a sub-key of the component-scan key.
 */
package com.intellij.spring.data.redis.jam;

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

public class EnableRedisRepositories extends SpringJamComponentScan {

  /**
   * Keeps the Redis repository list in a cache entry of its own, apart from the MongoDB ones.
   */
  private static final Key<CachedValue<List<CommonSpringBean>>> ALL_REDIS_REPOSITORIES_KEY =
    Key.create("ALL_REDIS_REPOSITORIES_KEY");

  /**
   * keyValueTemplateRef must name a bean of the KeyValueOperations type.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> KEY_VALUE_TEMPLATE_REF_ATTR = JamAttributeMeta.singleString("keyValueTemplateRef",
                                                                                                                                   new SpringBeanReferenceJamConverter(
                                                                                                                                     "org.springframework.data.keyvalue.core.KeyValueOperations"));
  /**
   * redisTemplateRef must name a bean of the RedisOperations type.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> REDIS_TEMPLATE_REF_ATTR = JamAttributeMeta.singleString("redisTemplateRef",
                                                                                                                                new SpringBeanReferenceJamConverter(
                                                                                                                                  "org.springframework.data.redis.core.RedisOperations"));

  public EnableRedisRepositories(@NotNull PsiClass psiElement) {
    super(psiElement);
  }

  @Override
  @NotNull
  protected JamAnnotationMeta getAnnotationMeta() {
    // Unlike the MongoDB classes this returns ANNO_META, the field holding both template
    // attributes.
    return ANNO_META;
  }

  @NotNull
  @Override
  protected Set<CommonSpringBean> getScannedBeans(@NotNull Module module) {
    // The module-wide candidate list comes from the cache under ALL_REDIS_REPOSITORIES_KEY; the
    // filter then drops those outside this annotation's scan.
    List<CommonSpringBean> allRedisRepositories =
      RepositoriesSearchUtil.getAllRepositories(module, ALL_REDIS_REPOSITORIES_KEY, "org.springframework.data.repository.Repository");
    return SpringJamUtils.getInstance()
      .filterComponentScannedStereotypes(module, this, allRedisRepositories);
  }

  /**
   * Both attribute fields are declared above this one because static fields initialise in text
   * order; moving either below would pass null to addAttribute.
   */
  public final static JamAnnotationMeta ANNO_META =
    new JamAnnotationMeta("org.springframework.data.redis.repository.configuration.EnableRedisRepositories", ARCHETYPE, META_KEY)
      .addAttribute(KEY_VALUE_TEMPLATE_REF_ATTR)
      .addAttribute(REDIS_TEMPLATE_REF_ATTR);

  public static final SemKey<EnableRedisRepositories> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("EnableRedisRepositories");
  /**
   * Built from JAM_KEY and ANNO_META, so it must follow both in the file.
   */
  public static final JamClassMeta<EnableRedisRepositories> META = new JamClassMeta<>(null, EnableRedisRepositories.class, JAM_KEY).
    addAnnotation(ANNO_META);
}
