/*
 * Builds the visitor for a UAST inspection of classes, fields and methods, whose checks all run
 * through that visitor. Each buildVisitor call creates two synchronized caches that fill on first
 * lookup. One maps a PsiClass to its Spring model and is shared by the field and method checkers.
 * The other maps a PsiClass to its mapped bean info for the class checker. An adapter over
 * SpringUastInspectionBase supplies the visitor and sends each field, method or class callback to
 * these checkers.
 */
package com.intellij.spring.inspections.autowired;

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.java.SpringJavaClassInfo;
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.FactoryMap;

import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;

/**
 * Autowiring inspection. The checks run through the visitor of an inner adapter,
 * which delegates to the field, method and class checkers created in {@link #buildVisitor}.
 */
public final class Autowired extends AbstractBaseUastLocalInspectionTool {
  public Autowired() {
    // Passes the three UAST element types that the check methods handle.
    super(UClass.class, UField.class, UMethod.class);
  }

  // Direct checks are not supported; checking is done by the adapter's visitor.
  @Override
  public ProblemDescriptor @Nullable [] checkMethod(@NotNull UMethod method, @NotNull InspectionManager manager, boolean isOnTheFly) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ProblemDescriptor @Nullable [] checkClass(@NotNull UClass aClass, @NotNull InspectionManager manager, boolean isOnTheFly) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ProblemDescriptor @Nullable [] checkField(@NotNull UField field, @NotNull InspectionManager manager, boolean isOnTheFly) {
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder problemsHolder, boolean isOnTheFly) {
    // FactoryMap computes AutowiredUtil.getCommonSpringModel for a class on its first lookup and
    // stores the result. The synchronized wrapper serializes those lookups, so the field and
    // method checkers reuse a model already computed for a class during this visitor's run.
    Map<PsiClass, CommonSpringModel> psiClassToCommonSpringModel = Collections.synchronizedMap(FactoryMap.create(AutowiredUtil::getCommonSpringModel));
    // Each call creates its own checkers and its own adapter, so the adapter's callbacks use the
    // checkers of the call that built the visitor.
    FieldChecker fieldChecker = new FieldChecker(problemsHolder, psiClassToCommonSpringModel);
    MethodChecker methodChecker = new MethodChecker(problemsHolder, psiClassToCommonSpringModel);
    // This cache is separate from the model cache and is used only by the class checker. It is
    // filled lazily by AutowiredUtil.getMappedBeanInfo in the same way.
    Map<PsiClass, SpringJavaClassInfo.MappedBeanInfo> psiClassToMappedBeanInfo = Collections.synchronizedMap(FactoryMap.create(AutowiredUtil::getMappedBeanInfo));
    ClassChecker classChecker = new ClassChecker(problemsHolder, psiClassToMappedBeanInfo);
    // The adapter's inherited buildVisitor supplies the traversal, and its overridden check
    // methods do the per-element work.
    PsiElementVisitor visitor = new SpringUastInspectionBaseAdapter(fieldChecker, methodChecker, classChecker).buildVisitor(problemsHolder, isOnTheFly);
    return visitor;
  }

  /**
   * This is a non-static inner class; its callbacks use the checkers it was created with.
   */
  private class SpringUastInspectionBaseAdapter extends SpringUastInspectionBase {
    /**
     * Set once in the constructor, so every callback from one visitor uses the same checkers and
     * caches.
     */
    private final FieldChecker fieldChecker;
    private final MethodChecker methodChecker;
    private final ClassChecker classChecker;

    SpringUastInspectionBaseAdapter(FieldChecker fieldChecker, MethodChecker methodChecker, ClassChecker classChecker) {
      this.fieldChecker = fieldChecker;
      this.methodChecker = methodChecker;
      this.classChecker = classChecker;
    }

    @Override
    public ProblemDescriptor @Nullable [] checkField(@NotNull UField uField, @NotNull InspectionManager inspectionManager, boolean isOnTheFly) {
      // Neither the inspection manager nor isOnTheFly reaches the field checker, which always
      // receives false as its second argument.
      return this.fieldChecker.checkField(uField, false);
    }

    @Override
    public ProblemDescriptor @Nullable [] checkMethod(@NotNull UMethod uMethod, @NotNull InspectionManager inspectionManager, boolean isOnTheFly) {
      return this.methodChecker.checkMethod(uMethod);
    }

    @Override
    public ProblemDescriptor @Nullable [] checkClass(@NotNull UClass uClass, @NotNull InspectionManager inspectionManager, boolean isOnTheFly) {
      // Member problems come first and constructor problems after them in a single array. The
      // method checker is passed in so that member checks share its model cache.
      return ArrayUtil.mergeArrays(
        this.classChecker.checkMembers(uClass, this.methodChecker),
        this.classChecker.checkConstructors(uClass)
      );
    }
  }
}
