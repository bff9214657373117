/*
 * Turns the beans of a Spring model into EL implicit variables so expressions can refer to them by
 * name. The module overload fetches the project's combined model for that module and hands it to
 * the model overload. The model overload walks every bean pointer and appends one variable per
 * usable name to the caller's list. Java-config beans contribute one variable per POM target, and
 * other beans contribute one per non-blank name from findBeanNames. Both paths build the variable
 * in the private createVariable.
 */
package com.intellij.spring.el;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.PomNamedTarget;
import com.intellij.pom.PomTargetPsiElement;
import com.intellij.pom.references.PomService;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiTarget;
import com.intellij.psi.jsp.JspImplicitVariable;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean;
import com.intellij.spring.model.utils.SpringBeanUtils;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class SpringBeansAsElVariableUtil {

  private SpringBeansAsElVariableUtil() {
  }

  public static void addVariables(final List<JspImplicitVariable> resultVars, Module module) {
    final CommonSpringModel springModel = SpringManager.getInstance(module.getProject()).getCombinedModel(module);
    addVariables(resultVars, springModel);
  }

  /**
   * Appends rather than replaces, so entries already in resultVars stay. A bean with several
   * aliases yields several variables that share one declaration, and a bean with no containing
   * file is skipped entirely.
   */
  public static void addVariables(final List<JspImplicitVariable> resultVars, CommonSpringModel model) {
    final Collection<? extends SpringBeanPointer> list = model.getAllCommonBeans();
    for (final SpringBeanPointer pointer : list) {
      final PsiFile file = pointer.getContainingFile();
      if (file == null) continue;
      final CommonSpringBean bean = pointer.getSpringBean();
      // Java-config beans skip the name, validity and null-declaration checks below. Each POM
      // target becomes a variable named after the target, with the target's PSI form as its
      // declaration.
      if (bean instanceof ContextJavaBean) {
        for (final PomNamedTarget target : ((ContextJavaBean)bean).getPomTargets()) {
          final PsiElement declarationElement = PomService.convertToPsi((PsiTarget)target);
          resultVars.add(createVariable(pointer, file, target.getName(), declarationElement));
        }
        continue;
      }

      final String beanName = pointer.getName();
      // A blank primary name or an invalid pointer drops the whole bean, even when the bean has
      // non-blank aliases.
      if (StringUtil.isEmptyOrSpaces(beanName) ||!pointer.isValid()) continue;
      final PsiElement declarationElement = pointer.getPsiElement();
      if (declarationElement == null) continue;

      // The primary name only acts as a gate here. The variable names come from this set, and its
      // blank entries are skipped.
      final Set<String> beanNames = SpringBeanUtils.getInstance().findBeanNames(bean);
      for (String aliasName : beanNames) {
        if (StringUtil.isEmptyOrSpaces(aliasName)) continue;
        resultVars.add(createVariable(pointer, file, aliasName, declarationElement));
      }
    }
  }

  /**
   * Reads the file and declaration from the pointer itself, so unlike addVariables it checks
   * neither for null nor for validity.
   */
  public static SpringElBeanVariable createVariable(final SpringBeanPointer springBeanPointer, final String name) {
    return createVariable(springBeanPointer, springBeanPointer.getContainingFile(), name, springBeanPointer.getPsiElement());
  }

  /**
   * A PomTargetPsiElement is swapped for its navigation element. Any other element, null included,
   * is passed through unchanged.
   */
  private static SpringElBeanVariable createVariable(final SpringBeanPointer springBeanPointer, final PsiFile file, final String beanName, final PsiElement declarationElement) {
    final PsiElement declaration;
    if (declarationElement instanceof PomTargetPsiElement) {
      declaration = declarationElement.getNavigationElement();
    } else {
      declaration = declarationElement;
    }
    return new SpringElBeanVariable(springBeanPointer, file, beanName, declaration);
  }
}
