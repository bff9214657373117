// Stand-in for the host IDE's BeanProperty: a JavaBean property of a class, found through its getter or setter.
package com.intellij.psi.impl.beanProperties;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PropertyUtilBase;

import java.util.Objects;

import javax.swing.Icon;

public class BeanProperty {
  private final PsiMethod myMethod;

  protected BeanProperty(PsiMethod method) {
    myMethod = method;
  }

  /** The property of an accessor (a getter, or a setter when acceptSetters), else null. */
  /** The property of a getter or setter, else null. */
  public static BeanProperty createBeanProperty(PsiMethod method) {
    return createBeanProperty(method, true);
  }

  public static BeanProperty createBeanProperty(PsiMethod method, boolean acceptSetters) {
    if (PropertyUtilBase.isSimplePropertyGetter(method) || acceptSetters && PropertyUtilBase.isSimplePropertySetter(method)) {
      return new BeanProperty(method);
    }
    return null;
  }

  public PsiNamedElement getPsiElement() {
    return new BeanPropertyElement(myMethod, getName()) {
      @Override
      public PsiType getPropertyType() {
        return BeanProperty.this.getPropertyType();
      }
    };
  }

  public String getName() {
    return PropertyUtilBase.getPropertyName(myMethod);
  }

  public PsiType getPropertyType() {
    return PropertyUtilBase.getPropertyType(myMethod);
  }

  public PsiMethod getMethod() {
    return myMethod;
  }

  public PsiMethod getGetter() {
    if (PropertyUtilBase.isSimplePropertyGetter(myMethod)) return myMethod;
    PsiClass aClass = myMethod.getContainingClass();
    return aClass == null ? null : PropertyUtilBase.findPropertyGetter(aClass, getName(), false, true);
  }

  public PsiMethod getSetter() {
    if (PropertyUtilBase.isSimplePropertySetter(myMethod)) return myMethod;
    PsiClass aClass = myMethod.getContainingClass();
    return aClass == null ? null : PropertyUtilBase.findPropertySetter(aClass, getName(), false, true);
  }

  public Project getProject() {
    return myMethod.getProject();
  }

  public Icon getIcon(int flags) {
    return com.intellij.util.PlatformIcons.PROPERTY_ICON;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BeanProperty other && Objects.equals(myMethod, other.myMethod);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myMethod);
  }
}
