// Stand-in for the host IDE's PropertyUtilBase: JavaBean properties of classes (getters isX/getX, setters setX).
package com.intellij.psi.util;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyUtilBase {
  protected PropertyUtilBase() {
  }

  public static boolean isSimplePropertyGetter(PsiMethod method) {
    if (method == null || method.isConstructor() || method.getParameterList().getParametersCount() != 0) return false;
    String name = method.getName();
    PsiType returnType = method.getReturnType();
    if (returnType == null || PsiType.VOID.equals(returnType)) return false;
    if (name.startsWith("get") && name.length() > 3 && Character.isUpperCase(name.charAt(3))) return true;
    return name.startsWith("is") && name.length() > 2 && Character.isUpperCase(name.charAt(2)) &&
           (PsiType.BOOLEAN.equals(returnType) || "java.lang.Boolean".equals(returnType.getCanonicalText()));
  }

  public static boolean isSimplePropertySetter(PsiMethod method) {
    if (method == null || method.isConstructor() || method.getParameterList().getParametersCount() != 1) return false;
    String name = method.getName();
    return name.startsWith("set") && name.length() > 3 && Character.isUpperCase(name.charAt(3));
  }

  public static boolean isSimplePropertyAccessor(PsiMethod method) {
    return isSimplePropertyGetter(method) || isSimplePropertySetter(method);
  }

  /** Whether the method is a getter or setter; with checkFieldExistence, only when a field of the property's name exists. */
  public static boolean isSimplePropertyAccessor(PsiMethod method, boolean checkFieldExistence) {
    if (!isSimplePropertyAccessor(method)) return false;
    if (!checkFieldExistence) return true;
    PsiClass aClass = method.getContainingClass();
    String name = getPropertyName(method);
    return aClass != null && name != null && aClass.findFieldByName(name, true) != null;
  }

  /** "getFooBar" and "isFooBar" and "setFooBar" give "fooBar"; other names give null. */
  public static String getPropertyName(String methodName) {
    if (methodName == null) return null;
    String rest;
    if ((methodName.startsWith("get") || methodName.startsWith("set")) && methodName.length() > 3) rest = methodName.substring(3);
    else if (methodName.startsWith("is") && methodName.length() > 2) rest = methodName.substring(2);
    else return null;
    if (!Character.isUpperCase(rest.charAt(0))) return null;
    return StringUtil.decapitalize(rest);
  }

  /** The property a setter sets ("setFooBar" gives "fooBar"); null when the method is no setter. */
  public static String getPropertyNameBySetter(PsiMethod setter) {
    return isSimplePropertySetter(setter) ? getPropertyName(setter.getName()) : null;
  }

  public static String getPropertyName(PsiMethod method) {
    return isSimplePropertyAccessor(method) ? getPropertyName(method.getName()) : null;
  }

  public static String getPropertyName(PsiMethod method, boolean acceptSetters) {
    if (isSimplePropertyGetter(method) || acceptSetters && isSimplePropertySetter(method)) return getPropertyName(method.getName());
    return null;
  }

  public static PsiType getPropertyType(PsiMethod method) {
    if (isSimplePropertyGetter(method)) return method.getReturnType();
    if (isSimplePropertySetter(method)) return method.getParameterList().getParameters()[0].getType();
    return null;
  }

  public static PsiMethod findPropertyGetter(PsiClass aClass, String propertyName, boolean isStatic, boolean checkSuperClasses) {
    if (aClass == null || propertyName == null || propertyName.isEmpty()) return null;
    String capitalized = StringUtil.capitalize(propertyName);
    for (PsiMethod method : checkSuperClasses ? aClass.getAllMethods() : aClass.getMethods()) {
      if (method.hasModifierProperty(PsiModifier.STATIC) != isStatic || !isSimplePropertyGetter(method)) continue;
      String name = method.getName();
      if (name.equals("get" + capitalized) || name.equals("is" + capitalized)) return method;
    }
    return null;
  }

  /** With acceptFields, a getter or, failing that, a setter counts. */
  public static PsiMethod findPropertyGetter(PsiClass aClass, String propertyName, boolean isStatic, boolean checkSuperClasses,
                                             boolean acceptSetters) {
    PsiMethod getter = findPropertyGetter(aClass, propertyName, isStatic, checkSuperClasses);
    return getter != null || !acceptSetters ? getter : findPropertySetter(aClass, propertyName, isStatic, checkSuperClasses);
  }

  public static PsiMethod findPropertySetter(PsiClass aClass, String propertyName, boolean isStatic, boolean checkSuperClasses) {
    if (aClass == null || propertyName == null || propertyName.isEmpty()) return null;
    String setterName = "set" + StringUtil.capitalize(propertyName);
    for (PsiMethod method : checkSuperClasses ? aClass.getAllMethods() : aClass.getMethods()) {
      if (method.hasModifierProperty(PsiModifier.STATIC) == isStatic && isSimplePropertySetter(method) && method.getName().equals(setterName)) {
        return method;
      }
    }
    return null;
  }

  /**
   * The accessors of the methods by property name: getters when acceptGetters, setters when acceptSetters, static ones
   * only when acceptStatic; only methods carrying one of the given modifiers (any when null).
   */
  public static Map<String, PsiMethod> getAllProperties(boolean acceptSetters, boolean acceptGetters, boolean acceptStatic,
                                                        boolean acceptBoolean, String[] modifiers, PsiMethod... methods) {
    Map<String, PsiMethod> result = new LinkedHashMap<>();
    for (PsiMethod method : methods) {
      if (!acceptStatic && method.hasModifierProperty(PsiModifier.STATIC)) continue;
      if (modifiers != null && modifiers.length > 0) {
        boolean any = false;
        for (String modifier : modifiers) any |= method.hasModifierProperty(modifier);
        if (!any) continue;
      }
      if (acceptGetters && isSimplePropertyGetter(method)) {
        if (!acceptBoolean && method.getName().startsWith("is")) continue;
        result.putIfAbsent(getPropertyName(method.getName()), method);
      }
      else if (acceptSetters && isSimplePropertySetter(method)) {
        result.putIfAbsent(getPropertyName(method.getName()), method);
      }
    }
    return result;
  }

  public static Map<String, PsiMethod> getAllProperties(PsiClass psiClass, boolean acceptSetters, boolean acceptGetters) {
    return getAllProperties(acceptSetters, acceptGetters, false, true, null, psiClass.getAllMethods());
  }

  /** The accessors of the class (and, with includeSuperClass, of the classes it inherits from) by property name. */
  public static Map<String, PsiMethod> getAllProperties(PsiClass psiClass, boolean acceptSetters, boolean acceptGetters,
                                                        boolean includeSuperClass) {
    return getAllProperties(acceptSetters, acceptGetters, false, true, null,
                            includeSuperClass ? psiClass.getAllMethods() : psiClass.getMethods());
  }

  /** The names of the properties the class has getters for. */
  public static java.util.List<String> getReadableProperties(PsiClass aClass, boolean includeSuperClass) {
    return new java.util.ArrayList<>(getAllProperties(aClass, false, true, includeSuperClass).keySet());
  }

  /** The property a member stands for: an accessor's property, a field's name; null for other members. */
  public static String getPropertyName(com.intellij.psi.PsiMember member) {
    if (member instanceof PsiMethod method) return getPropertyName(method);
    if (member instanceof PsiField field) return field.getName();
    return null;
  }

  public static PsiMethod findGetterForField(PsiField field) {
    PsiClass aClass = field.getContainingClass();
    // Looks up the field's own name, unlike the host, which first turns it into a property name
    // through suggestPropertyName.
    return findPropertyGetter(aClass, field.getName(), field.hasModifierProperty(PsiModifier.STATIC), false);
  }

  public static PsiMethod findSetterForField(PsiField field) {
    PsiClass aClass = field.getContainingClass();
    // As with the getter, the setter is sought by the field's bare name, not by its suggested
    // property name as in the host.
    return findPropertySetter(aClass, field.getName(), field.hasModifierProperty(PsiModifier.STATIC), false);
  }

  public static PsiField findPropertyFieldByMember(PsiMethod method) {
    String name = getPropertyName(method);
    PsiClass aClass = method.getContainingClass();
    // Finds a field by the exact property name, static or not, unlike the host, which matches
    // fields through their suggested property names and static-ness.
    return name == null || aClass == null ? null : aClass.findFieldByName(name, false);
  }

  public static PsiParameter getSetterParameter(PsiMethod setter) {
    return isSimplePropertySetter(setter) ? setter.getParameterList().getParameters()[0] : null;
  }

  /** The name of the property a field stands for: its name without a field prefix like "my" or "_". */
  public static String suggestPropertyName(com.intellij.psi.PsiField field) {
    // Strips "_" and "my" whatever the code style says, unlike the host, which takes field
    // prefixes from the project's code style and also drops "is" from boolean fields.
    String name = field.getName();
    if (name == null) return null;
    if (name.startsWith("_") && name.length() > 1) return name.substring(1);
    if (name.length() > 2 && name.startsWith("my") && Character.isUpperCase(name.charAt(2))) {
      return Character.toLowerCase(name.charAt(2)) + name.substring(3);
    }
    return name;
  }
}
