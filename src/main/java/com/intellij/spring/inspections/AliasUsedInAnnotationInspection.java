/*
 * Warns when one use of a Spring annotation sets both attributes of a pair that the annotation
 * type links with @AliasFor. The visitor handles only annotations whose resolved type has a
 * qualified name starting with the Spring package prefix. fetchAliasInAnnotation finds the pair by
 * reading each @AliasFor target, and the map caches that pair by type name. If every name in the
 * pair is among the usage's attribute names, each of those attributes is warned and the message
 * names the other attribute.
 */
package com.intellij.spring.inspections;

import com.intellij.codeInspection.AbstractBaseJavaLocalInspectionTool;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiAnnotationParameterList;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.spring.bundle.LocalInspectionsBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class AliasUsedInAnnotationInspection extends AbstractBaseJavaLocalInspectionTool {

  private static final String ANNOTATION_QUALIFIED_NAME = "org.springframework.core.annotation.AliasFor";

  /**
   * The check is a plain startsWith on the qualified name, so any name that begins with this text
   * passes.
   */
  private static final String ANNOTATION_PACKAGE_NAME = "org.springframework";

  /**
   * The map is shared across visitors and keyed by annotation qualified name. ConcurrentHashMap
   * stores nothing when the mapping function returns null, so a type without a valid pair is
   * scanned again each time it is visited.
   */
  private final Map<String, List<String>> annotationWithAlias = new ConcurrentHashMap<>();

  @Override
  public @NotNull PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder, final boolean isOnTheFly) {
    return new JavaElementVisitor() {
      @Override
      public void visitAnnotation(@NotNull PsiAnnotation annotation) {
        PsiClass annotationClass = annotation.resolveAnnotationType();
        String qualifiedName;
        if (annotationClass == null
            || (qualifiedName = annotationClass.getQualifiedName()) == null
            || !qualifiedName.startsWith(ANNOTATION_PACKAGE_NAME)) return;

        List<String> aliasPair = annotationWithAlias.computeIfAbsent(qualifiedName, (v) -> fetchAliasInAnnotation(annotationClass));
        // A null means the type did not yield exactly two non-null alias targets.
        if (aliasPair == null) return;

        PsiAnnotationParameterList parameterList = annotation.getParameterList();
        Set<String> attrsNames = Arrays.stream(parameterList.getAttributes()).map(PsiNameValuePair::getAttributeName).collect(Collectors.toSet());

        // Setting only one attribute of the pair is allowed; the warning applies only when both
        // are present.
        if (!attrsNames.containsAll(aliasPair)) return;

        for (PsiNameValuePair attribute : parameterList.getAttributes()) {
          String methodName = attribute.getAttributeName();
          // An attribute without a name identifier is skipped because there is no name token to
          // highlight.
          if (attribute.getNameIdentifier() != null && aliasPair.contains(methodName)) {
            // The message argument is the other name of the pair: with the pair [path, value], the
            // attribute "value" does not equal get(0), so the message names "path".
            holder.registerProblem(attribute.getNameIdentifier(),
                                   LocalInspectionsBundle.getSpringMessage("inspection_used_alias",
                                                                           methodName.equals(aliasPair.get(0)) ? aliasPair.get(1)
                                                                                                               : aliasPair.get(0)),
                                   ProblemHighlightType.WARNING);
          }
        }
      }
    };
  }

  public List<String> fetchAliasInAnnotation(PsiClass psiClass) {
    List<String> aliases = new ArrayList<>(2);

    for (PsiMethod method : psiClass.getMethods()) {
      PsiAnnotation[] methodAnnotations = method.getAnnotations();
      for (PsiAnnotation methodAnnotation : methodAnnotations) {
        if (ANNOTATION_QUALIFIED_NAME.equals(methodAnnotation.getQualifiedName())) {
          aliases.add(collectAliasForMethod(methodAnnotation));
        }
      }
    }

    return aliases.size() == 2 && aliases.get(0) != null && aliases.get(1) != null
           ? aliases
           : null;
  }

  /**
   * Returns the first value or attribute member whose text is not empty, with all double quotes
   * removed from its source text; for example, attribute = "path" gives path. It returns null when
   * neither member is set.
   */
  private String collectAliasForMethod(PsiAnnotation methodAnnotation) {
    for (PsiNameValuePair attribute : methodAnnotation.getParameterList().getAttributes()) {
      if (!attribute.getAttributeName().equals("value") && !attribute.getAttributeName().equals("attribute")) continue;

      PsiAnnotationMemberValue alias = attribute.getValue();
      if (alias != null && !alias.textMatches("")) return alias.getText().replaceAll("\"", "");
    }
    return null;
  }
}
