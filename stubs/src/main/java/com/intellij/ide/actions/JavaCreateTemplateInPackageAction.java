// Stand-in for the host IDE's JavaCreateTemplateInPackageAction: a New action creating a Java (or JVM) element in a package under source roots.
package com.intellij.ide.actions;

import com.intellij.psi.PsiElement;

import java.util.Set;
import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public abstract class JavaCreateTemplateInPackageAction<T extends PsiElement> extends CreateTemplateInPackageAction<T> {
  protected JavaCreateTemplateInPackageAction(Supplier<String> text, Supplier<String> description, Supplier<? extends Icon> icon,
                                              Set<? extends JpsModuleSourceRootType<?>> rootTypes) {
    super(text, description, icon, rootTypes);
  }
}
