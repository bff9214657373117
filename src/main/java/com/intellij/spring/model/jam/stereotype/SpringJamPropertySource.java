/*
 * Models one PropertySource declaration and resolves the properties files it names. An element
 * either references a class, whose PropertySource annotation is looked up afresh on each call, or
 * holds one annotation directly, as the PropertySources container produces. getLocations reads the
 * string values. getPropertiesFiles strips resource prefixes and matches the rest against project
 * file paths through the filename index. isValid depends on the annotation still being found.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.semantic.SemKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see org.springframework.context.annotation.PropertySource
 */
public class SpringJamPropertySource implements SpringPropertySource, JamElement {
  public static final String PROPERTY_SOURCE = "org.springframework.context.annotation.PropertySource";
  public static final SemKey<SpringJamPropertySource> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringJamPropertySource");
  public static final JamClassMeta<SpringJamPropertySource> META = new JamClassMeta<>(null, SpringJamPropertySource::new, JAM_KEY);

  /**
   * The element of one property-source annotation, so that repeated annotations stay apart.
   */
  public static final SemKey<SpringJamPropertySource> REPEATABLE_ANNO_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringJamPropertySourceAnnotation");

  /**
   * Prefixes removed before matching; a location with none of them is used as written.
   */
  private static final List<String> PREFIXES = List.of("classpath*:", "classpath:", "file:");

  @Nullable private final PsiElementRef<PsiClass> myClassRef;
  @Nullable private final PsiAnnotation myAnnotation;

  private SpringJamPropertySource(@NotNull PsiElementRef<PsiClass> classRef) {
    myClassRef = classRef;
    myAnnotation = null;
  }

  public SpringJamPropertySource(@NotNull PsiAnnotation annotation) {
    myClassRef = null;
    myAnnotation = annotation;
  }

  @Nullable
  public PsiAnnotation getAnnotation() {
    // A held annotation takes precedence; for a class reference the annotation is searched on
    // every call, so edits to the class show up without rebuilding the element.
    if (myAnnotation != null) return myAnnotation;
    PsiClass psiClass = myClassRef == null ? null : myClassRef.getPsiElement();
    PsiModifierList modifierList = psiClass == null ? null : psiClass.getModifierList();
    return modifierList == null ? null : modifierList.findAnnotation(PROPERTY_SOURCE);
  }

  @Override
  @Nullable
  public PsiClass getPsiElement() {
    if (myClassRef != null) return myClassRef.getPsiElement();
    // For an annotation taken from a container, the nearest enclosing class is the class that
    // carries the container.
    return PsiTreeUtil.getParentOfType(myAnnotation, PsiClass.class);
  }

  /**
   * The locations the annotation lists, as written.
   */
  @NotNull
  public List<String> getLocations() {
    List<String> locations = new ArrayList<>();
    PsiAnnotation annotation = getAnnotation();
    if (annotation == null) return locations;
    for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(annotation.findDeclaredAttributeValue("value"))) {
      String location = JamCommonUtil.getObjectValue(value, String.class);
      // Blank entries are dropped and the others trimmed, so {" a.properties ", ""} gives
      // ["a.properties"].
      if (location != null && !location.isBlank()) locations.add(location.trim());
    }
    return locations;
  }

  /**
   * The properties files of the project whose path ends with a location (its prefix left out).
   */
  @Override
  @NotNull
  public Collection<PropertiesFile> getPropertiesFiles() {
    // A LinkedHashSet keeps the first-seen order and drops a file matched by two locations.
    Set<PropertiesFile> files = new LinkedHashSet<>();
    PsiAnnotation annotation = getAnnotation();
    if (annotation == null) return files;
    Project project = annotation.getProject();
    for (String location : getLocations()) {
      String path = location;
      // Example: "classpath:/config/app.properties" loses its prefix and leading slash to become
      // "config/app.properties". The index is queried for "app.properties", and only files whose
      // path ends in "/config/app.properties" are kept. For a path without a slash, lastIndexOf
      // gives -1, so the whole path is the name.
      for (String prefix : PREFIXES) {
        if (path.startsWith(prefix)) path = path.substring(prefix.length());
      }
      path = path.startsWith("/") ? path.substring(1) : path;
      String name = path.substring(path.lastIndexOf('/') + 1);
      for (VirtualFile virtualFile : FilenameIndex.getVirtualFilesByName(name, GlobalSearchScope.allScope(project))) {
        if (!virtualFile.getPath().endsWith("/" + path)) continue;
        PsiFile psiFile = PsiManager.getInstance(project).findFile(virtualFile);
        // Files that open as any other PSI type are ignored.
        if (psiFile instanceof PropertiesFile propertiesFile) files.add(propertiesFile);
      }
    }
    return files;
  }

  @Override
  public boolean isValid() {
    PsiAnnotation annotation = getAnnotation();
    // Valid only while the annotation is still found and is itself valid, so removing it from the
    // class invalidates a class-based element.
    return annotation != null && annotation.isValid();
  }
}
