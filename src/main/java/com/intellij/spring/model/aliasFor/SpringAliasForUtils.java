package com.intellij.spring.model.aliasFor;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.semantic.SemKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public final class SpringAliasForUtils {
  private SpringAliasForUtils() {
  }

  /**
   * Makes the annotation meta of a custom annotation that aliases the annotations of the given
   * metas: it reads the same attributes as they do. One meta is made for each annotation name and
   * key.
   */
  @NotNull
  public static Function<String, JamAnnotationMeta> getAnnotationMetaProducer(@NotNull SemKey<JamAnnotationMeta> key,
                                                                              @NotNull JamClassMeta<?>... parentMetas) {
    Map<String, JamAnnotationMeta> metas = new ConcurrentHashMap<>();
    return annotation -> metas.computeIfAbsent(annotation + "@" + key, name -> {
      JamAnnotationMeta meta = new JamAnnotationMeta(annotation);
      for (JamClassMeta<?> parent : parentMetas) {
        for (JamAnnotationMeta parentAnnotation : parent.getAnnotations()) {
          for (JamAttributeMeta<?> attribute : parentAnnotation.getAttributes()) {
            meta.addAttribute(attribute);
          }
        }
      }
      return meta;
    });
  }
}
