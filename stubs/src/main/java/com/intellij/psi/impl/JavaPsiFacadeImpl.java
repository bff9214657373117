// Stand-in for the host IDE's JavaPsiFacadeImpl: finds classes and packages among the files PsiManager holds,
// and evaluates constant expressions.
package com.intellij.psi.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiConstantEvaluationHelper;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiPolyadicExpression;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Service(Service.Level.PROJECT)
public final class JavaPsiFacadeImpl extends JavaPsiFacade {
  private final Project myProject;
  private final PsiConstantEvaluationHelper myConstantEvaluationHelper = new ConstantEvaluator();

  public JavaPsiFacadeImpl(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  /** The Java (class-owning) files of the project in the scope; files without a virtual file count as in every scope. */
  public List<PsiClassOwner> getClassOwners(GlobalSearchScope scope) {
    List<PsiClassOwner> result = new ArrayList<>();
    for (PsiFile file : PsiManagerImpl.getFiles(myProject)) {
      if (!(file instanceof PsiClassOwner owner)) continue;
      VirtualFile virtualFile = file.getVirtualFile();
      if (scope == null || virtualFile == null || scope.contains(virtualFile)) result.add(owner);
    }
    return result;
  }

  /** Every class, with its inner classes, of the Java files in the scope. */
  public List<PsiClass> getAllClasses(GlobalSearchScope scope) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiClassOwner owner : getClassOwners(scope)) {
      for (PsiClass aClass : owner.getClasses()) {
        collectWithInner(aClass, result);
      }
    }
    return result;
  }

  private static void collectWithInner(PsiClass aClass, List<PsiClass> result) {
    result.add(aClass);
    for (PsiClass inner : aClass.getInnerClasses()) {
      collectWithInner(inner, result);
    }
  }

  @Override
  public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) {
    if (qualifiedName == null) return null;
    for (PsiClass aClass : getAllClasses(scope)) {
      if (qualifiedName.equals(aClass.getQualifiedName())) return aClass;
    }
    return null;
  }

  /** The package, when some file of the project is in it or in one of its sub-packages. */
  @Override
  public PsiPackage findPackage(String qualifiedName) {
    if (qualifiedName == null) return null;
    for (String name : getPackageNames()) {
      if (qualifiedName.isEmpty() || name.equals(qualifiedName) || name.startsWith(qualifiedName + ".")) {
        return new PsiPackageImpl(this, qualifiedName);
      }
    }
    return null;
  }

  Set<String> getPackageNames() {
    Set<String> names = new LinkedHashSet<>();
    for (PsiFile file : PsiManagerImpl.getFiles(myProject)) {
      String name = getPackageName(file);
      if (name != null) names.add(name);
    }
    return names;
  }

  /**
   * The package of a file: the one a Java file declares; for another file (such as those of META-INF) its folder's path
   * below its source root, dotted.
   */
  public static String getPackageName(PsiFile file) {
    if (file instanceof PsiClassOwner owner) return owner.getPackageName();
    VirtualFile virtualFile = file.getVirtualFile();
    VirtualFile root = virtualFile == null ? null : ProjectFileIndex.getInstance(file.getProject()).getSourceRootForFile(virtualFile);
    return root == null ? null : VfsUtilCore.getRelativePath(virtualFile.getParent(), root, '.');
  }

  @Override
  public PsiConstantEvaluationHelper getConstantEvaluationHelper() {
    return myConstantEvaluationHelper;
  }

  /** Literals, string concatenations and references to final variables with constant initializers. */
  private static final class ConstantEvaluator extends PsiConstantEvaluationHelper {
    @Override
    public Object computeConstantExpression(PsiElement expression) {
      return compute(expression, new LinkedHashSet<>());
    }

    private static Object compute(PsiElement expression, Set<PsiElement> visiting) {
      if (expression == null || !visiting.add(expression)) return null;
      try {
        if (expression instanceof PsiLiteral literal) return literal.getValue();
        if (expression instanceof PsiPolyadicExpression polyadic) {
          StringBuilder text = new StringBuilder();
          boolean isString = false;
          for (PsiExpression operand : polyadic.getOperands()) {
            Object value = compute(operand, visiting);
            if (value == null) return null;
            isString |= value instanceof String;
            text.append(value);
          }
          return isString ? text.toString() : null;
        }
        if (expression instanceof PsiReferenceExpression reference) {
          PsiElement target = reference.resolve();
          if (target instanceof PsiVariable variable && variable.hasModifierProperty(PsiModifier.FINAL)) {
            return compute(variable.getInitializer(), visiting);
          }
        }
        return null;
      }
      finally {
        visiting.remove(expression);
      }
    }
  }
}
