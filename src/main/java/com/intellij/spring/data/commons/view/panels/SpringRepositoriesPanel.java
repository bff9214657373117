/*
 * Lists repository bean pointers and, for the selected one, shows either its methods or its class
 * documentation. One constructor makes a root panel over every project module; the other makes a
 * child of the modules panel restricted to one module. getListItems merges the pointers of each
 * module into a set, so a repository reachable from several modules is listed once, then sorts
 * them by display text. A bean whose class has repository methods opens
 * SpringRepositoryMethodPanel; otherwise one reused documentation component shows its class docs.
 */
package com.intellij.spring.data.commons.view.panels;

import com.intellij.codeInsight.documentation.DocumentationComponent;
import com.intellij.codeInsight.documentation.DocumentationManager;
import com.intellij.codeInsight.navigation.NavigationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringPresentationProvider;
import com.intellij.spring.data.commons.view.SpringRepositoriesView;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.JamPsiClassSpringBean;
import com.intellij.ui.FinderRecursivePanel;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringRepositoriesPanel extends FinderRecursivePanel<SpringBeanPointer> {
  /**
   * These are the modules whose repositories are merged, fixed at construction. The root variant
   * snapshots the project's modules, so modules added later appear only after the panel is
   * recreated.
   */
  private final Module[] myModules;
  /**
   * This component is created lazily on first use, shared by every selection and disposed with
   * this panel.
   */
  private DocumentationComponent myDocumentationComponent;

  public SpringRepositoriesPanel(Project project) {
    super(project, "SpringRepository");
    myModules = ModuleManager.getInstance(project).getModules();
  }

  public SpringRepositoriesPanel(FinderRecursivePanel<Module> parent, @NotNull Module module) {
    super(parent);
    myModules = new Module[]{module};
  }


  @NotNull
  protected List<SpringBeanPointer> getListItems() {
    // The set merges duplicates. For example, a repository in module B is found once for B and
    // again for each module A that depends on B, yet it is listed once when those pointers are
    // equal. Null entries are skipped.
    Set<SpringBeanPointer> allModulePointers = ContainerUtil.newHashSet();
    for (Module module : myModules) {
      ContainerUtil.addAllNotNull(allModulePointers, SpringRepositoriesView.getRepositoryPointers(module));
    }
    final List<SpringBeanPointer> pointers = new ArrayList<>(allModulePointers);
    // Sorting uses getItemText, so invalid pointers sort together under "<invalid>".
    Collections.sort(pointers, Comparator.comparing(this::getItemText));
    return pointers;
  }

  @NotNull
  @Override
  protected String getItemText(SpringBeanPointer springBeanPointer) {
    return springBeanPointer.isValid() ? SpringPresentationProvider.getSpringBeanName(springBeanPointer) : "<invalid>";
  }

  @Nullable
  @Override
  protected Icon getItemIcon(SpringBeanPointer springBeanPointer) {
    if (!springBeanPointer.isValid()) return null;
    CommonSpringBean bean = springBeanPointer.getSpringBean();
    // Class-based beans take the PSI class icon; other beans take the Spring presentation icon.
    if (bean instanceof JamPsiClassSpringBean) return ((JamPsiClassSpringBean)bean).getPsiElement().getIcon(2);
    return springBeanPointer.isValid() ? SpringPresentationProvider.getSpringIcon(springBeanPointer) : null;
  }

  @Override
  protected boolean hasChildren(SpringBeanPointer springBeanPointer) {
    // Whether a bean expands depends on the Show inherited members setting, because
    // getRepositoryMethods reads it.
    return hasRepositoryMethods(springBeanPointer);
  }

  private static boolean hasRepositoryMethods(SpringBeanPointer springBeanPointer) {
    PsiClass psiClass = springBeanPointer.getBeanClass();
    // A bean without a resolvable class never has children.
    return psiClass != null && SpringRepositoryMethodPanel.getRepositoryMethods(psiClass).size() > 0;
  }

  @Nullable
  @Override
  protected VirtualFile getContainingFile(SpringBeanPointer springBeanPointer) {
    return springBeanPointer.isValid() ? springBeanPointer.getContainingFile().getVirtualFile() : null;
  }

  @Override
  protected boolean performEditAction() {
    final SpringBeanPointer springBeanPointer = getSelectedValue();
    // This returns true whether or not a selection existed or navigation happened.
    if (springBeanPointer == null) return true;
    final PsiElement navigationElement = springBeanPointer.getPsiElement();
    if (navigationElement != null) {
      NavigationUtil.activateFileWithPsiElement(navigationElement);
    }
    return true;
  }

  @Override
  protected void doCustomizeCellRenderer(SimpleColoredComponent comp,
                                         JList list,
                                         SpringBeanPointer value,
                                         int index,
                                         boolean selected,
                                         boolean hasFocus) {
    // Invalid pointers are left without customised text or icon.
    if (!value.isValid()) {
      return;
    }

    comp.clear();

    comp.setIcon(getItemIcon(value));

    PsiClass beanClass = value.getBeanClass();
    CommonSpringBean bean = value.getSpringBean();
    // Class-based beans show their simple name followed by the package in gray; for example,
    // com.example.UserRepository renders as "UserRepository (com.example)". A class in the default
    // package gets no suffix. Other beans show their bean name followed by the gray name of their
    // containing file.
    if (beanClass != null && bean instanceof JamPsiClassSpringBean && beanClass.getQualifiedName() != null) {
      String qualifiedName = beanClass.getQualifiedName();
      comp.append(StringUtilRt.getShortName(qualifiedName));
      String packageName = StringUtil.getPackageName(qualifiedName);
      if (StringUtil.isNotEmpty(packageName)) {
        comp.append(" (" + packageName + ")", SimpleTextAttributes.GRAY_ATTRIBUTES);
      }
    }
    else {
      comp.append(getItemText(value));
      comp.append(" (" + value.getContainingFile().getName() + ")", SimpleTextAttributes.GRAY_ATTRIBUTES);
    }
  }

  @Override
  @Nullable
  protected JComponent createRightComponent(SpringBeanPointer springBeanPointer) {
    PsiClass beanClass = springBeanPointer.getBeanClass();
    // Without a bean class, the base panel's default right component is used.
    if (beanClass == null) return super.createRightComponent(springBeanPointer);

    // This uses the same test as hasChildren, so a bean opens the method panel exactly when it
    // shows as expandable. Otherwise it opens the class documentation.
    if (hasRepositoryMethods(springBeanPointer)) {
      return new SpringRepositoryMethodPanel(this, beanClass);
    }
    else {
      return getDocumentationComponent(beanClass);
    }
  }

  public DocumentationComponent getDocumentationComponent(final PsiElement element) {
    final DocumentationManager documentationManager = DocumentationManager.getInstance(getProject());
    // The component is created once and registered with this panel as its parent disposable. Each
    // later call fetches documentation for the new element into the same component.
    if (myDocumentationComponent == null) {
      myDocumentationComponent = new DocumentationComponent(documentationManager);
      Disposer.register(this, myDocumentationComponent);
    }
    documentationManager.fetchDocInfo(element, myDocumentationComponent);
    return myDocumentationComponent;
  }
}
