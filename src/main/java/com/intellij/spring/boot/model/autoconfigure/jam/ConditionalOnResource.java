/*
 * Decides @ConditionalOnResource by checking each string of the resources attribute, and value
 * returns false at the first location that does not exist. exists dispatches on the prefix: file:
 * locations are checked on the local file system, and all other locations are walked segment by
 * segment from each of the module's source roots.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Files;
import java.nio.file.Path;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;

/**
 * {@code @ConditionalOnResource}: holds when every resource it names is there: a {@code classpath:} location (or one without
 * prefix) in one of the module's source or resource folders, a {@code file:} location on disk.
 */
public final class ConditionalOnResource extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnResource";

  public static final SemKey<ConditionalOnResource> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnResource");
  public static final JamClassMeta<ConditionalOnResource> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnResource::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnResource> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnResource::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnResource(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    for (String resource : getStrings("resources")) {
      if (!exists(context.getModule(), resource)) return false;
    }
    return true;
  }

  private static boolean exists(@NotNull Module module, @NotNull String location) {
    if (location.startsWith("file:")) {
      // The rest after file: is taken as a local path; a relative path resolves against the JVM's
      // working directory.
      return Files.exists(Path.of(location.substring("file:".length())));
    }
    // Either classpath prefix is stripped, and a location without a prefix is used as is. For
    // example, classpath:/META-INF/x.properties becomes /META-INF/x.properties.
    String path = location.startsWith("classpath*:") ? location.substring("classpath*:".length())
                  : location.startsWith("classpath:") ? location.substring("classpath:".length()) : location;
    // Only non-test source roots are searched, and the first root that holds the whole path
    // returns true.
    for (VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots(false)) {
      VirtualFile file = root;
      for (String segment : path.split("/")) {
        // Empty segments, from a leading, trailing or doubled slash, are skipped. Once a child
        // lookup fails, file stays null for every remaining segment.
        if (segment.isEmpty() || file == null) continue;
        file = file.findChild(segment);
      }
      // file == root means the path had no non-empty segment (for example "" or "/"), which does
      // not count as an existing resource.
      if (file != null && file != root) return true;
    }
    return false;
  }
}
