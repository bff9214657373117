/*
 * Turns the beans of a Spring model into EL variables. addVariables walks each bean pointer of the
 * model and skips pointers without a containing file. It appends one variable per usable name, and
 * createVariable builds each variable, swapping a POM target element for its navigation element.
 * The module overload fetches the combined model for the module and delegates to the model
 * overload. Results are appended to the caller's list, which is never cleared.
 */
package com.intellij.spring.el;

import com.intellij.openapi.diagnostic.Logger;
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

public class SpringBeansAsElVariableUtil
{

  private static final Logger LOG = Logger.getInstance("#com.intellij.spring.el.SpringBeansAsElVariableUtil");

  private SpringBeansAsElVariableUtil() {
  }

  public static void addVariables(List<JspImplicitVariable> resultVars, Module module) {
    final CommonSpringModel springModel = SpringManager.getInstance(module.getProject()).getCombinedModel(module);
    addVariables(resultVars, springModel);
  }

  public static void addVariables(List<JspImplicitVariable> resultVars, CommonSpringModel model) {
    final Collection<? extends SpringBeanPointer> list = (Collection<? extends SpringBeanPointer>)model.getAllCommonBeans();
    for(SpringBeanPointer pointer: list){
      final PsiFile file = pointer.getContainingFile();
      if(file == null) {
        continue;
      }
      final CommonSpringBean bean = pointer.getSpringBean();
      // Java-config beans add one variable per POM target, named after that target. The name,
      // validity and declaration checks below apply only to other beans.
      if(bean instanceof ContextJavaBean){
        for(PomNamedTarget target: ((ContextJavaBean)bean).getPomTargets()){
          final PsiElement declarationElement = PomService.convertToPsi((PsiTarget)target);
          resultVars.add(createVariable(pointer, file, target.getName(), declarationElement));
        }
        continue;
      }
      String beanName = pointer.getName();
      // Other beans need a non-blank primary name and a valid pointer. They then yield one
      // variable per non-blank name returned by findBeanNames, all sharing the same declaration
      // element.
      if(StringUtil.isEmptyOrSpaces(beanName) || !pointer.isValid()) {
        continue;
      }
      final PsiElement declarationElement = pointer.getPsiElement();
      if(declarationElement == null) {
        continue;
      }
      final Set<String> beanNames = SpringBeanUtils.getInstance().findBeanNames(bean);
      for(String aliasName: beanNames){
        if (StringUtil.isEmptyOrSpaces(aliasName)) continue;
        resultVars.add(createVariable(pointer, file, aliasName, declarationElement));
      }
    }

  }

  /**
   * Public entry for a single bean that takes the file and declaration from the pointer itself,
   * with none of the name or validity checks used by addVariables.
   */
  public static SpringElBeanVariable createVariable(final SpringBeanPointer springBeanPointer, final String name) {
    return createVariable(springBeanPointer, springBeanPointer.getContainingFile(), name, springBeanPointer.getPsiElement());
  }

  private static SpringElBeanVariable createVariable(final SpringBeanPointer springBeanPointer, final PsiFile file,
                                                     final String beanName, final PsiElement declarationElement) {
    final PsiElement declaration;
    // A POM target wrapper is replaced by its navigation element. Any other element, including
    // null, is passed through unchanged.
    if(declarationElement instanceof PomTargetPsiElement){
      declaration = declarationElement.getNavigationElement();
    }
    else{
      declaration = declarationElement;
    }
    return new SpringElBeanVariable(springBeanPointer, file, beanName, declaration);
  }
}
