// Stand-in for the host IDE's JamCommonUtil: reads constant values and class literals of annotation attributes.
package com.intellij.jam.model.util;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiType;

public final class JamCommonUtil {
  private JamCommonUtil() {
  }

  /** The value of an attribute when it is of the given class: a constant (literal or constant expression),
   *  or for PsiType / PsiClass the type or class of a class literal. */
  public static <T> T getObjectValue(PsiAnnotationMemberValue value, Class<T> clazz) {
    Object object;
    if (value instanceof PsiClassObjectAccessExpression classLiteral) {
      PsiType type = classLiteral.getOperand().getType();
      object = clazz == PsiType.class ? type : type instanceof PsiClassType classType ? classType.resolve() : null;
    }
    else if (value instanceof PsiLiteral literal) {
      object = literal.getValue();
    }
    else if (value instanceof PsiExpression) {
      object = JavaPsiFacade.getInstance(value.getProject()).getConstantEvaluationHelper().computeConstantExpression(value);
    }
    else {
      return null;
    }
    return clazz.isInstance(object) ? clazz.cast(object) : null;
  }

  /** Whether the file is a plain XML file: XML, and not a page (JSP) that only looks like XML. */
  public static boolean isPlainXmlFile(com.intellij.psi.PsiElement file) {
    return file instanceof com.intellij.psi.xml.XmlFile && !(file instanceof com.intellij.psi.jsp.JspFile);
  }

  /** The root DOM element of the file when it is an XML file whose root is of the class; null otherwise. */
  public static <T extends com.intellij.util.xml.DomElement> T getRootElement(com.intellij.psi.PsiFile file, Class<T> domClass,
                                                                             com.intellij.openapi.module.Module module) {
    if (!(file instanceof com.intellij.psi.xml.XmlFile xmlFile)) return null;
    com.intellij.util.xml.DomFileElement<T> fileElement =
      com.intellij.util.xml.DomManager.getDomManager(file.getProject()).getFileElement(xmlFile, domClass);
    return fileElement == null ? null : fileElement.getRootElement();
  }
}
