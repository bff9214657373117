/*
 * Finds controller classes through `@Controller` and the annotations meta-annotated with it. Each
 * handler annotation, `@RequestMapping` or a composed one, becomes a Mapping record holding the
 * joined URL, its HTTP methods and the handler method. Module-wide results are cached per module
 * until any PSI change; the public per-class and per-annotation helpers compute anew on each call.
 * Each pair of class prefix and method path yields its own mapping, so two class paths and three
 * method paths give six.
 */
package com.intellij.spring.mvc.services;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.mvc.mapping.UrlMappingElement;
import com.intellij.spring.web.mvc.jam.RequestMethod;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The request mappings that the controllers of a module declare with Spring MVC's annotations.
 */
public final class SpringMvcUtils {
  public static final String CONTROLLER = "org.springframework.stereotype.Controller";
  /**
   * The only mapping annotation whose `method` attribute is read; the composed ones fix a single
   * method.
   */
  public static final String REQUEST_MAPPING = "org.springframework.web.bind.annotation.RequestMapping";

  /**
   * The composed mapping annotations and the one method each stands for.
   */
  public static final Map<String, RequestMethod> COMPOSED_MAPPINGS = Map.of(
    "org.springframework.web.bind.annotation.GetMapping", RequestMethod.GET,
    "org.springframework.web.bind.annotation.PostMapping", RequestMethod.POST,
    "org.springframework.web.bind.annotation.PutMapping", RequestMethod.PUT,
    "org.springframework.web.bind.annotation.DeleteMapping", RequestMethod.DELETE,
    "org.springframework.web.bind.annotation.PatchMapping", RequestMethod.PATCH);

  private SpringMvcUtils() {
  }

  /**
   * Every mapping of the controllers (classes annotated with {@code @Controller} or an annotation meta-annotated with it,
   * such as {@code @RestController}) in the module and its dependencies: each handler method's paths joined with the
   * class-level {@code @RequestMapping} paths. Cached until the PSI changes.
   */
  @NotNull
  public static List<UrlMappingElement> getUrlMappings(@Nullable Module module) {
    // A null module yields an empty, immutable list.
    if (module == null) return List.of();
    // The module is the cache key. Any PSI modification recomputes the mappings on the next call.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () ->
      CachedValueProvider.Result.create(computeUrlMappings(module), PsiModificationTracker.MODIFICATION_COUNT));
  }

  @NotNull
  private static List<UrlMappingElement> computeUrlMappings(@NotNull Module module) {
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesScope(module);
    Set<PsiClass> controllers = new LinkedHashSet<>();
    // Annotation types carrying @Controller directly or through other annotations, such as
    // @RestController.
    for (PsiClass annotationType : MetaAnnotationUtil.getAnnotationTypesWithChildren(module, CONTROLLER, true)) {
      for (PsiClass psiClass : AnnotatedElementsSearch.searchPsiClasses(annotationType, scope).findAll()) {
        // Annotation types such as @RestController are themselves annotated, so they are skipped.
        // The set drops a class found through several annotation types and keeps the order in
        // which classes are found.
        if (!psiClass.isAnnotationType()) controllers.add(psiClass);
      }
    }
    List<UrlMappingElement> mappings = new ArrayList<>();
    for (PsiClass controller : controllers) {
      mappings.addAll(getUrlMappings(controller));
    }
    return mappings;
  }

  /**
   * The mappings that the handler methods of the controller class declare, joined with its class-level paths.
   */
  @NotNull
  public static List<UrlMappingElement> getUrlMappings(@NotNull PsiClass controller) {
    List<UrlMappingElement> mappings = new ArrayList<>();
    PsiAnnotation classMapping = AnnotationUtil.findAnnotation(controller, REQUEST_MAPPING);
    // Without a class-level mapping, one empty prefix still lets each method path run through join
    // once.
    List<String> prefixes = classMapping == null ? List.of("") : getPaths(classMapping);
    // Used at 761 as the fallback for a method-level @RequestMapping that names no method.
    RequestMethod[] classMethods = classMapping == null ? RequestMethod.EMPTY_ARRAY : getMethods(classMapping);
    for (PsiMethod method : controller.getMethods()) {
      for (PsiAnnotation annotation : method.getAnnotations()) {
        String name = annotation.getQualifiedName();
        // An unresolved annotation has a null name and is skipped with the unrelated ones.
        RequestMethod composed = name == null ? null : COMPOSED_MAPPINGS.get(name);
        if (composed == null && !REQUEST_MAPPING.equals(name)) continue;
        // A composed annotation always yields its one method, so @GetMapping gives GET even when
        // the class is limited to POST.
        RequestMethod[] methods = composed != null ? new RequestMethod[]{composed} : getMethods(annotation);
        // When both levels are empty the array stays empty, meaning any method is accepted.
        if (methods.length == 0) methods = classMethods;
        for (String prefix : prefixes) {
          for (String path : getPaths(annotation)) {
            mappings.add(new Mapping(join(prefix, path), methods, method));
          }
        }
      }
    }
    return mappings;
  }

  /**
   * The paths of a mapping annotation ({@code value} or its alias {@code path}); one empty path when it names none.
   */
  @NotNull
  public static List<String> getPaths(@NotNull PsiAnnotation annotation) {
    // `value` wins when both attributes are written.
    PsiAnnotationMemberValue value = annotation.findDeclaredAttributeValue("value");
    if (value == null) value = annotation.findDeclaredAttributeValue("path");
    List<String> paths = new ArrayList<>();
    for (PsiAnnotationMemberValue element : AnnotationUtil.arrayAttributeValues(value)) {
      // Constant evaluation also resolves string constants and concatenations. Results that are
      // not strings, or not constant, are dropped.
      Object constant = JavaPsiFacade.getInstance(annotation.getProject()).getConstantEvaluationHelper().computeConstantExpression(element);
      if (constant instanceof String s) paths.add(s);
    }
    // An empty path makes join return the prefix alone, or "/" when there is no prefix.
    if (paths.isEmpty()) paths.add("");
    return paths;
  }

  /**
   * The methods a mapping annotation's {@code method} attribute names (e.g. {@code RequestMethod.GET}).
   */
  public static RequestMethod @NotNull [] getMethods(@NotNull PsiAnnotation annotation) {
    List<RequestMethod> methods = new ArrayList<>();
    for (PsiAnnotationMemberValue element : AnnotationUtil.arrayAttributeValues(annotation.findDeclaredAttributeValue("method"))) {
      String text = element.getText();
      // Only the text after the last dot is read, so `RequestMethod.GET` and a statically imported
      // `GET` both give GET. A null result is skipped and a repeated method is kept once.
      RequestMethod method = text == null ? null : RequestMethod.fromName(text.substring(text.lastIndexOf('.') + 1).trim());
      if (method != null && !methods.contains(method)) methods.add(method);
    }
    return methods.toArray(RequestMethod.EMPTY_ARRAY);
  }

  @NotNull
  private static String join(@NotNull String prefix, @NotNull String path) {
    // Examples: ("", "") gives "/", and ("/api", "") gives "/api".
    if (prefix.isEmpty()) return path.isEmpty() ? "/" : path;
    if (path.isEmpty()) return prefix;
    // One slash is kept at the seam: ("/api/", "/owners") and ("/api", "owners") both give
    // "/api/owners".
    return (prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix) + (path.startsWith("/") ? path : "/" + path);
  }

  private record Mapping(String url, RequestMethod[] methods, PsiElement target) implements UrlMappingElement {
    @Override
    public String getURL() {
      return url;
    }

    @Override
    public RequestMethod @NotNull [] getMethod() {
      // The class-level methods array is shared by every mapping that falls back to it, so a copy
      // is returned and callers cannot change it for all of them.
      return methods.clone();
    }

    @Override
    public PsiElement getNavigationTarget() {
      return target;
    }
  }
}
