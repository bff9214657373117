/*
 * Lists the methods of one repository class as leaf items under SpringRepositoriesPanel and shows
 * documentation for the selected method on the right. The static getRepositoryMethods is also what
 * the parent uses to decide whether a bean expands, so the parent's expand arrow and this list
 * agree. Depending on the Show inherited members setting, it takes either the declared methods or
 * all methods. It drops constructors and java.lang.Object methods, then sorts by name. Inherited
 * methods render in gray with an arrow and the name of their declaring class.
 */
package com.intellij.spring.data.commons.view.panels;

import com.intellij.codeInsight.documentation.DocumentationComponent;
import com.intellij.codeInsight.documentation.DocumentationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.util.PsiFormatUtil;
import com.intellij.spring.data.commons.view.SpringRepositoriesViewSettings;
import com.intellij.ui.FinderRecursivePanel;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.ui.UIUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringRepositoryMethodPanel extends FinderRecursivePanel<PsiMethod> {
  private final PsiClass myPsiClass;
  /**
   * The parent panel supplies the project used to look up the documentation manager.
   */
  private SpringRepositoriesPanel myPanel;
  private DocumentationComponent myDocumentationComponent;

  public SpringRepositoryMethodPanel(@NotNull SpringRepositoriesPanel panel, @NotNull PsiClass psiClass) {
    super(panel);
    myPanel = panel;
    myPsiClass = psiClass;
  }

  @Nullable
  @Override
  protected JComponent createRightComponent(PsiMethod method) {
    return getDocumentationComponent(method);
  }

  public DocumentationComponent getDocumentationComponent(final PsiElement element) {
    final DocumentationManager documentationManager = DocumentationManager.getInstance(myPanel.getProject());
    // Same lazy, shared component pattern as the parent panel: created once, disposed with this
    // panel, refilled for each selected method.
    if (myDocumentationComponent == null) {
      myDocumentationComponent = new DocumentationComponent(documentationManager);
      Disposer.register(this, myDocumentationComponent);
    }
    documentationManager.fetchDocInfo(element, myDocumentationComponent);
    return myDocumentationComponent;
  }

  @Override
  protected void doCustomizeCellRenderer(SimpleColoredComponent coloredComponent,
                                         JList list,
                                         PsiMethod method,
                                         int index,
                                         boolean selected, boolean hasFocus) {
    coloredComponent.clear();
    coloredComponent.setIcon(getItemIcon(method));
    PsiClass containingClass = method.getContainingClass();
    // A method counts as inherited when its declaring class is not the repository class shown,
    // such as a method declared in a super-interface. This can only happen when all methods are
    // listed.
    boolean inheritedMethod = !myPsiClass.equals(containingClass);
    String signature = getMethodSignature(method);
    coloredComponent.append(signature, inheritedMethod ? SimpleTextAttributes.GRAY_ATTRIBUTES : SimpleTextAttributes.REGULAR_ATTRIBUTES);
    if (inheritedMethod && containingClass != null) {
      String name = containingClass.getName();
      // The declaring class's name is appended only when it is non-empty.
      if (StringUtil.isNotEmpty(name)) {
        coloredComponent.append(UIUtil.rightArrow() + name, SimpleTextAttributes.GRAY_ATTRIBUTES);
      }
    }
  }

  public static String getMethodSignature(PsiMethod method) {
    // The signature shows the name, the parameters with types only, and the return type after
    // them. An invalid method yields an empty string.
    int options = PsiFormatUtil.SHOW_NAME | PsiFormatUtil.SHOW_TYPE | PsiFormatUtil.TYPE_AFTER | PsiFormatUtil.SHOW_PARAMETERS;
    return method.isValid() ? PsiFormatUtil.formatMethod(method, PsiSubstitutor.EMPTY, options, PsiFormatUtil.SHOW_TYPE) : "";
  }

  @NotNull
  @Override
  protected List<PsiMethod> getListItems() {
    return getRepositoryMethods(myPsiClass);
  }

  public static List<PsiMethod> getRepositoryMethods(@NotNull PsiClass psiClass) {
    boolean repositoriesViewSettings = SpringRepositoriesViewSettings.getInstance(psiClass.getProject()).isShowAllRepositoryMethods();
    // getAllMethods also returns inherited java.lang.Object methods, which the filter below
    // removes.
    PsiMethod[] methods = repositoriesViewSettings ? psiClass.getAllMethods() : psiClass.getMethods();
    return Arrays.stream(methods)
                 .filter(getMethodFilter())
                 .sorted(Comparator.comparing(PsiMethod::getName))
                 .collect(Collectors.toList());
  }

  @NotNull
  private static Predicate<PsiMethod> getMethodFilter() {
    return method -> {
      // Constructors, methods with no containing class and methods declared by java.lang.Object
      // are excluded.
      if (method.isConstructor()) return false;
      PsiClass containingClass = method.getContainingClass();
      return containingClass != null && !"java.lang.Object".equals(containingClass.getQualifiedName());
    };
  }

  @Nullable
  @Override
  protected Icon getItemIcon(PsiMethod method) {
    return method.isValid() ? method.getIcon(0) : null;
  }

  @Override
  protected boolean hasChildren(PsiMethod method) {
    // Methods are always leaves, so selecting one only shows its documentation.
    return false;
  }

  @NotNull
  @Override
  protected String getItemText(PsiMethod method) {
    // This gives the same signature as the renderer, so list text and sort keys match what is
    // drawn.
    return method.isValid() ? getMethodSignature(method) : "";
  }

}
