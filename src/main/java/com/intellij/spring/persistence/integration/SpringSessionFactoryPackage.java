/*
 * Resolves the names written in the bean's XML property text into classes and packages visible
 * from the module, its dependencies and its libraries, without test sources. Both getters take
 * their names from getPropertyValues, which splits the raw value attribute. A name that resolves
 * to nothing is dropped silently, so the results can be shorter than the lists in the XML.
 */
package com.intellij.spring.persistence.integration;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringPropertyUtils;
import com.intellij.spring.model.utils.SpringReferenceUtils;
import com.intellij.spring.model.xml.beans.SpringPropertyDefinition;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericValue;
import com.intellij.util.xml.ReadOnlyGenericValue;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The persistence unit of a Hibernate session factory bean declared in Spring XML: its entity classes
 * are those its "annotatedClasses" property lists, and the classes of the packages (with their
 * subpackages) that its "packagesToScan" property lists.
 */
public class SpringSessionFactoryPackage extends SpringPersistencePackage<SpringBeanPointer> {
  /**
   * Each of these characters separates two names: a comma, a space, a tab, a newline or a carriage
   * return.
   */
  private static final String SEPARATORS = ", \t\n\r";

  public SpringSessionFactoryPackage(@NotNull SpringBeanPointer bean, @NotNull Module module) {
    super(bean, module);
  }

  @NotNull
  @Override
  public List<? extends GenericValue<PsiClass>> getClasses() {
    List<GenericValue<PsiClass>> result = new ArrayList<>();
    JavaPsiFacade facade = JavaPsiFacade.getInstance(getModule().getProject());
    GlobalSearchScope scope = getModule().getModuleWithDependenciesAndLibrariesScope(false);
    for (String name : getPropertyValues("annotatedClasses")) {
      // The lookup is by qualified name within the scope, so a class outside the module's
      // dependencies and libraries is not found.
      PsiClass psiClass = facade.findClass(name, scope);
      if (psiClass != null) result.add(ReadOnlyGenericValue.getInstance(psiClass));
    }
    return result;
  }

  @NotNull
  @Override
  public List<? extends GenericValue<PsiPackage>> getPackages() {
    ArrayList<GenericValue<PsiPackage>> result = new ArrayList<>();
    JavaPsiFacade facade = JavaPsiFacade.getInstance(getModule().getProject());
    GlobalSearchScope scope = getModule().getModuleWithDependenciesAndLibrariesScope(false);
    for (String name : getPropertyValues("packagesToScan")) {
      // The package itself is looked up project-wide. The module scope is passed only to the walk
      // over the package and its subpackages, whose results reach the result list through the
      // collect processor.
      PsiPackage psiPackage = facade.findPackage(name);
      if (psiPackage != null) processAllSubPackages(psiPackage, scope, getPackagesCollectProcessor(result));
    }
    return result;
  }

  /** The names that the bean's property lists in its value attribute (separated by commas or white space). */
  @NotNull
  private List<String> getPropertyValues(@NotNull String propertyName) {
    List<String> values = new ArrayList<>();
    CommonSpringBean bean = getBeanPointer().getSpringBean();
    // A missing bean, property or tag leaves text null instead of throwing.
    SpringPropertyDefinition property = bean == null ? null : SpringPropertyUtils.findPropertyByName(bean, propertyName);
    DomElement element = property;
    XmlTag tag = element == null ? null : element.getXmlTag();
    // Only the value attribute is read, so a property whose names sit in nested child elements
    // leaves text null.
    String text = tag == null ? null : tag.getAttributeValue("value");
    SpringReferenceUtils.processSeparatedString(text, SEPARATORS, (value, offset) -> values.add(value));
    return values;
  }
}
