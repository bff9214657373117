// Stand-in for the host IDE's PsiFormatUtil: the text of a method or variable as shown in lists (name, parameters, types).
package com.intellij.psi.util;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;

public final class PsiFormatUtil {
  public static final int SHOW_NAME = 0x0001;
  public static final int SHOW_TYPE = 0x0002;
  public static final int TYPE_AFTER = 0x0004;
  /**
   * SHOW_MODIFIERS is declared but never read here, so neither formatMethod nor formatVariable
   * ever writes modifiers in this stub, unlike the IDE's PsiFormatUtil, which writes them when
   * this flag is set.
   */
  public static final int SHOW_MODIFIERS = 0x0008;
  public static final int SHOW_PARAMETERS = 0x0100;

  private PsiFormatUtil() {
  }

  /** The method as "name(types): returnType" or "returnType name(types)", as the options say. */
  public static String formatMethod(PsiMethod method, PsiSubstitutor substitutor, int options, int parameterOptions) {
    StringBuilder sb = new StringBuilder();
    PsiType returnType = method.getReturnType();
    String type = returnType == null ? null : substitutor.substitute(returnType).getPresentableText();
    if ((options & SHOW_TYPE) != 0 && (options & TYPE_AFTER) == 0 && type != null) sb.append(type).append(' ');
    if ((options & SHOW_NAME) != 0) sb.append(method.getName());
    if ((options & SHOW_PARAMETERS) != 0) {
      sb.append('(');
      PsiParameter[] parameters = method.getParameterList().getParameters();
      for (int i = 0; i < parameters.length; i++) {
        if (i > 0) sb.append(", ");
        sb.append(formatVariable(parameters[i], parameterOptions, substitutor));
      }
      sb.append(')');
    }
    if ((options & SHOW_TYPE) != 0 && (options & TYPE_AFTER) != 0 && type != null) sb.append(": ").append(type);
    return sb.toString();
  }

  /** As {@link #formatMethod(PsiMethod, PsiSubstitutor, int, int)}, showing at most maxParametersToShow parameters (all when 0). */
  public static String formatMethod(PsiMethod method, PsiSubstitutor substitutor, int options, int parameterOptions,
                                    int maxParametersToShow) {
    if (maxParametersToShow <= 0 || method.getParameterList().getParametersCount() <= maxParametersToShow) {
      return formatMethod(method, substitutor, options, parameterOptions);
    }
    String text = formatMethod(method, substitutor, options & ~SHOW_PARAMETERS, parameterOptions);
    return (options & SHOW_PARAMETERS) == 0 ? text : text + "(...)";
  }

  public static String formatVariable(PsiVariable variable, int options, PsiSubstitutor substitutor) {
    StringBuilder sb = new StringBuilder();
    PsiType type = variable.getType();
    String typeText = type == null ? null : substitutor.substitute(type).getPresentableText();
    if ((options & SHOW_TYPE) != 0 && (options & TYPE_AFTER) == 0 && typeText != null) sb.append(typeText);
    if ((options & SHOW_NAME) != 0) {
      if (sb.length() > 0) sb.append(' ');
      sb.append(variable.getName());
    }
    if ((options & SHOW_TYPE) != 0 && (options & TYPE_AFTER) != 0 && typeText != null) sb.append(": ").append(typeText);
    return sb.toString();
  }
}
