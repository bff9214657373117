/*
 * Injects query languages into the string literals of the JPA Query annotation. For a
 * concatenation whose first operand is the value or countQuery attribute, it injects SQL when
 * nativeQuery is true and Spring Data QL otherwise, across all string-literal operands as one
 * injected file. SpEL template ranges are cut out of that file and each gets its own SpEL
 * injection afterwards. Finally a persistence model is stored on the first host: a JPA model when
 * the module has a JPA facet, otherwise a domain model.
 */
package com.intellij.spring.data.commons.ql;

import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.jpa.DefaultQlModel;
import com.intellij.jpa.ql.QlFile;
import com.intellij.jpa.ql.model.QlModel;
import com.intellij.jpa.util.JpaUtil;
import com.intellij.lang.Language;
import com.intellij.lang.injection.ConcatenationAwareInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationParameterList;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.psi.impl.source.tree.java.PsiLiteralExpressionImpl;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.data.commons.ql.domain.SpringDataDomainModel;
import com.intellij.spring.data.commons.ql.language.SpringDataQLLanguage;
import com.intellij.spring.data.commons.util.SpringDataUtil;
import com.intellij.spring.el.SpringELLanguage;
import com.intellij.spring.el.SpringElTemplateParser;
import com.intellij.sql.psi.SqlLanguage;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.HashMap;
import com.intellij.util.text.TextRangeUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * @see org.springframework.data.jpa.repository.Query
 */
public class SpringDataQLInjector implements ConcatenationAwareInjector {

  /**
   * Compared exactly against the annotation's qualified name.
   */
  public static final Set<String> QUERY_ANNOTATIONS = ContainerUtil.immutableSet("org.springframework.data.jpa.repository.Query");

  @Override
  public void getLanguagesToInject(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement... operands) {
    if (operands.length == 0) return;
    PsiElement theFirstHost = operands[0];
    if (!SpringDataUtil.hasSpringDataSupport(theFirstHost.getProject())) return;
    // Only the first operand is checked for the annotation context; the others are filtered only
    // as string literals.
    if (isQueryAnnotationHost(theFirstHost)) {
      List<PsiLanguageInjectionHost> validOperands = getValidLanguageInjectionHosts(operands);
      if (!validOperands.isEmpty()) {
        // Chosen once for the whole concatenation from the first host's nativeQuery attribute.
        final Language languageToInject = getLanguageToInject(theFirstHost);
        // SpEL ranges are gathered per operand and injected only after doneInjecting closes the QL
        // injection.
        final Map<PsiLanguageInjectionHost, List<TextRange>> spElTextRangeMap = new HashMap<PsiLanguageInjectionHost, List<TextRange>>();
        final MultiHostRegistrar qlHostRegistrar = registrar.startInjecting(languageToInject);
        for (PsiLanguageInjectionHost operand : validOperands) {
          String text = operand.getText();
          List<TextRange> spElTextRanges = SpringElTemplateParser.parse(text);
          if (spElTextRanges.size() != 0) {
            spElTextRangeMap.put(operand, spElTextRanges);
          }
          TextRange valueTextRange = ElementManipulators.getValueTextRange(operand);
          // QL places are the literal's value range minus the SpEL ranges; a value range [1,20)
          // with a SpEL range [10,15) yields QL places [1,10) and [15,20).
          for (TextRange qlRange : TextRangeUtil.excludeRanges(valueTextRange, spElTextRanges)) {
            String prefix = null;
            // A suffix is added only when a SpEL range contains the piece's end offset; in the
            // example, [10,15) contains 10, so [1,10) gets one, while [15,20) gets none.
            String suffix = hasSpElTextRangeInPosition(qlRange.getEndOffset(), spElTextRanges) ?
                            getSuffixString(text, qlRange) :
                            null;
            qlHostRegistrar.addPlace(prefix, suffix, operand, qlRange);
          }
        }
        // All QL places across operands, in operand order, form a single injected file.
        qlHostRegistrar.doneInjecting();

        //spEL injections
        for (Map.Entry<PsiLanguageInjectionHost, List<TextRange>> entry : spElTextRangeMap.entrySet()) {
          PsiLanguageInjectionHost host = entry.getKey();
          for (TextRange range : entry.getValue()) {
            // Each SpEL range becomes its own separate injection.
            registrar.startInjecting(SpringELLanguage.INSTANCE).addPlace(null, null, host, range).doneInjecting();
          }
        }
        // Stored under the QlFile persistence model key on the first host only.
        theFirstHost.putUserData(QlFile.PERSISTENCE_MODEL_KEY, getQlModel(theFirstHost));
      }
    }
  }

  @NotNull
  private static List<PsiLanguageInjectionHost> getValidLanguageInjectionHosts(PsiElement... operands) {
    List<PsiLanguageInjectionHost> validOperands = ContainerUtil.newSmartList();
    for (PsiElement operand : operands) {
      // Drops non-literal operands such as variable references and literals whose value is not a
      // String, such as numbers.
      if (operand instanceof PsiLiteralExpressionImpl && ((PsiLiteralExpression)operand).getValue() instanceof String) {
        validOperands.add((PsiLanguageInjectionHost)operand);
      }
    }
    return validOperands;
  }

  /**
   * True only for a literal inside the value or countQuery attribute, or an unnamed one, of a
   * Query annotation; the default project is always excluded.
   */
  public boolean isQueryAnnotationHost(@NotNull PsiElement host) {
    if (host instanceof PsiLiteralExpression) {
      PsiElement hostParent = PsiTreeUtil.getParentOfType(host, PsiNameValuePair.class);
      if (hostParent != null) {
        String annotationParamName = ((PsiNameValuePair)hostParent).getName();
        // A null name is the shorthand form with the query as the sole unnamed argument.
        if (annotationParamName == null || "value".equals(annotationParamName) || "countQuery".equals(annotationParamName)) {
          PsiElement parent = hostParent.getParent();
          return parent instanceof PsiAnnotationParameterList && !parent.getProject().isDefault() && isQueryAnnotation(
            (PsiAnnotation)parent.getParent());
        }
      }
    }
    return false;
  }

  private static boolean isQueryAnnotation(@NotNull PsiAnnotation psiAnnotation) {
    return QUERY_ANNOTATIONS.contains(psiAnnotation.getQualifiedName());
  }

  private static Language getLanguageToInject(PsiElement host) {
    return isNativeQuery(host) ? SqlLanguage.INSTANCE : SpringDataQLLanguage.INSTANCE;
  }

  /**
   * The first nativeQuery attribute in the enclosing parameter list decides; when it is missing or
   * its value does not evaluate to a Boolean, the result is false.
   */
  private static boolean isNativeQuery(PsiElement host) {
    if (host instanceof PsiLiteralExpression) {
      PsiElement parent = PsiTreeUtil.getParentOfType(host, PsiAnnotationParameterList.class);
      if (parent != null && !parent.getProject().isDefault()) {
        for (PsiNameValuePair pair : ((PsiAnnotationParameterList)parent).getAttributes()) {
          if ("nativeQuery".equals(pair.getName())) {
            Boolean value = JamCommonUtil.getObjectValue(pair.getValue(), Boolean.class);
            return value != null && value;
          }
        }
      }
    }
    return false;
  }

  @NotNull
  private static String getSuffixString(String text, TextRange qlRange) {
    // A QL piece ending in "?" gets "0", so "where u.id = ?" reads as the positional parameter
    // "?0"; any other piece gets "SpEl" appended, so it reads as an identifier.
    return qlRange.substring(text).trim().endsWith("?") ? "0" : "SpEl";
  }

  @NotNull
  private static QlModel getQlModel(PsiElement host) {
    // The module is looked up from the original element, not the host as passed.
    PsiElement originalElement = host.getOriginalElement();
    Module module = ModuleUtilCore.findModuleForPsiElement(originalElement);
    if (module != null && JpaUtil.getJpaFacet(module) != null) {
      // A module with a JPA facet gets the JPA QL model; without a module or facet, the Spring
      // Data domain model is used.
      return new DefaultQlModel(false, module);
    }
    else {
      return new SpringDataDomainModel(originalElement);
    }
  }

  /**
   * TextRange.contains includes the start offset and excludes the end offset, so only ranges
   * beginning at or spanning the offset match.
   */
  private static boolean hasSpElTextRangeInPosition(int offset, List<TextRange> ranges) {
    for (TextRange range : ranges) {
      if (range.contains(offset)) return true;
    }
    return false;
  }
}
