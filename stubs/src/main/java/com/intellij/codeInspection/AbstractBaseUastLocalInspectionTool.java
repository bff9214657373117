// Stand-in for the host IDE's AbstractBaseUastLocalInspectionTool: converts visited PSI to UAST and runs checkClass/checkMethod/checkField.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UastContextKt;

public abstract class AbstractBaseUastLocalInspectionTool extends LocalInspectionTool {
  private final Class<? extends UElement>[] myUElementsTypesHint;

  @SuppressWarnings("unchecked")
  protected AbstractBaseUastLocalInspectionTool() {
    this(UClass.class, UField.class, UMethod.class);
  }

  @SafeVarargs
  protected AbstractBaseUastLocalInspectionTool(Class<? extends UElement>... uElementsTypesHint) {
    myUElementsTypesHint = uElementsTypesHint;
  }

  public ProblemDescriptor[] checkMethod(UMethod method, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  public ProblemDescriptor[] checkClass(UClass aClass, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  public ProblemDescriptor[] checkField(UField field, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  @Override
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new PsiElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        UElement uElement = UastContextKt.toUElement(element);
        if (uElement == null || !isHinted(uElement)) return;
        ProblemDescriptor[] descriptors = null;
        if (uElement instanceof UClass uClass) descriptors = checkClass(uClass, holder.getManager(), isOnTheFly);
        else if (uElement instanceof UMethod uMethod) descriptors = checkMethod(uMethod, holder.getManager(), isOnTheFly);
        else if (uElement instanceof UField uField) descriptors = checkField(uField, holder.getManager(), isOnTheFly);
        if (descriptors == null) return;
        for (ProblemDescriptor descriptor : descriptors) {
          if (descriptor != null) holder.registerProblem(descriptor);
        }
      }
    };
  }

  private boolean isHinted(UElement uElement) {
    for (Class<? extends UElement> hint : myUElementsTypesHint) {
      if (hint.isInstance(uElement)) return true;
    }
    return false;
  }
}
