package com.intellij.spring.profiles;

import com.intellij.openapi.module.Module;
import com.intellij.pom.PomNamedTarget;
import com.intellij.psi.DelegatePsiTarget;
import com.intellij.psi.PsiElement;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A Spring profile as a navigation target: the profile's name in a module, anchored at the element
 * that names it. Two targets of the same name in the same module are the same profile.
 */
public class SpringProfileTarget extends DelegatePsiTarget implements PomNamedTarget {
  private final String myName;
  private final Module myModule;

  public SpringProfileTarget(@NotNull PsiElement element, @NotNull String name, @NotNull Module module) {
    super(element);
    myName = name;
    myModule = module;
  }

  @Override
  @NotNull
  public String getName() {
    return myName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SpringProfileTarget that)) return false;
    return myName.equals(that.myName) && myModule.equals(that.myModule);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myName, myModule);
  }

  @Override
  public String toString() {
    return "SpringProfileTarget(" + myName + ")";
  }
}
