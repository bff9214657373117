package com.intellij.spring.web.mvc.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamChildrenQuery;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;
import com.intellij.spring.mvc.services.SpringMvcUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A request mapping of Spring MVC: a handler method or a controller class annotated with {@code @RequestMapping} or one
 * of the composed mapping annotations ({@code @GetMapping}, {@code @PostMapping}, ...).
 */
public abstract class RequestMapping<T extends PsiMember & PsiModifierListOwner> extends JamBaseElement<T> {
  public static final SemKey<RequestMapping<?>> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringMvcRequestMapping");
  public static final SemKey<Method> METHOD_JAM_KEY = JAM_KEY.subKey("SpringMvcMethodRequestMapping");
  public static final SemKey<ClassMapping> CLASS_JAM_KEY = JAM_KEY.subKey("SpringMvcClassRequestMapping");

  public static final JamMethodMeta<Method> METHOD_META = new JamMethodMeta<>(null, Method::new, METHOD_JAM_KEY);
  public static final JamClassMeta<ClassMapping> CLASS_META = new JamClassMeta<>(null, ClassMapping::new, CLASS_JAM_KEY);

  /**
   * The {@code @ModelAttribute} methods of a controller class: they run before each of its handlers.
   */
  public static final JamChildrenQuery<SpringMVCModelAttribute> MODEL_ATTRIBUTE_METHODS_QUERY =
    JamChildrenQuery.annotatedMethods(SpringMVCModelAttribute.MODEL_ATTRIBUTE, SpringMVCModelAttribute.METHOD_META);

  protected RequestMapping(@NotNull PsiElementRef<T> ref) {
    super(ref);
  }

  /**
   * The mapping annotation of the member: {@code @RequestMapping} or the first composed mapping annotation.
   */
  @Nullable
  public PsiAnnotation getIdentifyingAnnotation() {
    T member = getPsiElement();
    if (member == null) return null;
    for (PsiAnnotation annotation : member.getAnnotations()) {
      String name = annotation.getQualifiedName();
      if (SpringMvcUtils.REQUEST_MAPPING.equals(name) || SpringMvcUtils.COMPOSED_MAPPINGS.containsKey(name)) return annotation;
    }
    return null;
  }

  /**
   * The paths the mapping names ({@code value} or {@code path}).
   */
  @NotNull
  public List<String> getUrls() {
    PsiAnnotation annotation = getIdentifyingAnnotation();
    return annotation == null ? List.of() : SpringMvcUtils.getPaths(annotation);
  }

  /**
   * The HTTP methods the mapping is limited to: the one of a composed annotation, else its {@code method} attribute.
   */
  public RequestMethod @NotNull [] getMethods() {
    PsiAnnotation annotation = getIdentifyingAnnotation();
    if (annotation == null) return RequestMethod.EMPTY_ARRAY;
    RequestMethod composed = SpringMvcUtils.COMPOSED_MAPPINGS.get(annotation.getQualifiedName());
    return composed != null ? new RequestMethod[]{composed} : SpringMvcUtils.getMethods(annotation);
  }

  /**
   * The API version the mapping is for (its {@code version} attribute, a constant string), or null.
   */
  @Nullable
  public String getVersion() {
    PsiAnnotation annotation = getIdentifyingAnnotation();
    PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue("version");
    if (value == null) return null;
    Object constant = JavaPsiFacade.getInstance(value.getProject()).getConstantEvaluationHelper().computeConstantExpression(value);
    return constant instanceof String s ? s : null;
  }

  /**
   * The mapping of a handler method.
   */
  public static class Method extends RequestMapping<PsiMethod> {
    public Method(@NotNull PsiElementRef<PsiMethod> ref) {
      super(ref);
    }
  }

  /**
   * The class-level mapping of a controller: the prefix of its handler methods' paths.
   */
  public static class ClassMapping extends RequestMapping<PsiClass> {
    public ClassMapping(@NotNull PsiElementRef<PsiClass> ref) {
      super(ref);
    }
  }
}
