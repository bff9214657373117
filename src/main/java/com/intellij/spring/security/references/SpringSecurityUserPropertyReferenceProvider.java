/*
 * Builds one soft reference per element and resolves its text to a bean property of the user
 * details class that applies to the element's module. getAllBeanProperties runs once, in the
 * reference constructor. It picks the only UserDetails implementation if there is exactly one.
 * Otherwise it takes the class named by a single LDAP user service bean's user-details-class
 * setting, and falls back to the UserDetails interface itself. resolve matches the text against
 * property names and returns the accessor method, while getVariants offers the property elements
 * for completion.
 */
package com.intellij.spring.security.references;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.ClassInheritorsSearch;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.security.model.xml.LdapUserService;
import com.intellij.spring.security.model.xml.UserDetailsClass;
import com.intellij.util.Function;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.NullableFunction;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves property by name in UserDetails implementation.
 * Of the properties declared by UserDetails itself, only "username" is offered.
 */
public class SpringSecurityUserPropertyReferenceProvider extends PsiReferenceProvider {

  /**
   * Always yields exactly one reference, even when no properties were found; in that case resolve
   * returns null and no variants are shown.
   */
  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    return createReferences(element);
  }

  private static class UserPropertyReference extends PsiReferenceBase<PsiElement> {
    /**
     * Filled eagerly in the constructor, so resolve, getVariants and renames on this reference all
     * reuse the same list.
     */
    private final List<BeanProperty> properties;

    private UserPropertyReference(@NotNull PsiElement element) {
      // The true flag marks the reference soft, so a value that matches no property is not
      // reported as an error.
      super(element, true);
      // A null module, as for an element outside any module, makes getAllBeanProperties return an
      // empty list.
      Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
      properties = getAllBeanProperties(element, module);
    }

    public PsiElement resolve() {
      final BeanProperty beanProperty = ContainerUtil.find(properties, new Condition<BeanProperty>() {
        @Override
        public boolean value(final BeanProperty beanProperty) {
          // strEqual is an exact, case-sensitive comparison; the first property in list order
          // whose name matches wins.
          return Comparing.strEqual(getValue(), beanProperty.getName());
        }
      });

      return beanProperty != null ? beanProperty.getMethod() : null;
    }

    @NotNull
    @Override
    public Object[] getVariants() {
      final Object[] result = ContainerUtil.map2Array(properties, PsiNamedElement.class, BEAN_PROPERTY_PSI_MAPPER);
      return result;
    }

    /**
     * Renaming an accessor such as getLogin writes the property name login; a name that is not an
     * accessor name is written unchanged.
     */
    public PsiElement handleElementRename(final String newElementName) throws IncorrectOperationException {
      final String name = PropertyUtil.getPropertyName(newElementName);
      return super.handleElementRename(name == null ? newElementName : name);
    }

    public PsiElement bindToElement(@NotNull final PsiElement element) throws IncorrectOperationException {

      // Only a getter or setter with a derivable property name rewrites the text; any other target
      // leaves the element as it was and returns it.
      if (element instanceof PsiMethod) {
        final String propertyName = PropertyUtil.getPropertyName((PsiMember)element);
        if (propertyName != null) {
          return super.handleElementRename(propertyName);
        }
      }

      return getElement();
    }
  }

  /**
   * Exceptions to the removal of properties inherited from UserDetails; every other readable
   * UserDetails property is dropped.
   */
  private static final List<String> ALLOWED_DEFAULT_PROPERTIES = Arrays.asList("username");

  private static final NullableFunction<PsiMethod, BeanProperty> BEAN_PROPERTY_MAPPER = new NullableFunction<PsiMethod, BeanProperty>() {
    public BeanProperty fun(final PsiMethod psiMethod) {
      // May return null for a method that forms no bean property; mapNotNull in
      // getAllBeanProperties drops those.
      return BeanProperty.createBeanProperty(psiMethod);
    }
  };

  private static final Function<BeanProperty, PsiNamedElement> BEAN_PROPERTY_PSI_MAPPER = new Function<BeanProperty, PsiNamedElement>() {
    public PsiNamedElement fun(final BeanProperty beanProperty) {
      return beanProperty.getPsiElement();
    }
  };

  public static PsiReference[] createReferences(@NotNull PsiElement element) {
    return new PsiReference[] {
      new UserPropertyReference(element)
    }; 
  }

  private static List<BeanProperty> getAllBeanProperties(PsiElement element, @Nullable final Module module) {
    if (module == null) {
      return Collections.emptyList();
    }

    PsiClass userDetailsClazz = findClassInModule(module, "org.springframework.security.core.userdetails.UserDetails");
    if (userDetailsClazz == null) {
      return Collections.emptyList();
    }

    // true searches deep inheritors, so indirect implementations in the module and its
    // dependencies count towards the size check below.
    Collection<PsiClass> userDetailsImplementations = ClassInheritorsSearch.search(userDetailsClazz, GlobalSearchScope.moduleWithDependenciesScope(module), true).findAll();

    PsiClass userDetailsImpl = null;

    // If there is only one, pick that
    if (userDetailsImplementations.size() == 1) {
      userDetailsImpl = userDetailsImplementations.iterator().next();
    }
    else {
      // Check for a single LdapUserDetailsService bean
      CommonSpringModel springModel = SpringModelUtils.getInstance().getSpringModel(element);
      // Reached for zero or several implementations; an LDAP class is chosen only if exactly one
      // such bean exists.
      final List<SpringBeanPointer> ldapUserDetailsPointers = springModel.findBeansByPsiClassWithInheritance(
        "org.springframework.security.ldap.userdetails.LdapUserDetailsService");
      if (ldapUserDetailsPointers.size() == 1) {
        SpringBeanPointer ldapUserDetailsPointer = ldapUserDetailsPointers.get(0);
        final CommonSpringBean bean = ldapUserDetailsPointer.getSpringBean();
        if (bean instanceof LdapUserService) {
          final LdapUserService ldapUserService = (LdapUserService)bean;
          final UserDetailsClass userDetailsClass = ldapUserService.getUserDetailsClass().getValue();
          // Any other user-details-class value, or none, leaves userDetailsImpl null and falls
          // through to the interface.
          if (userDetailsClass == UserDetailsClass.INET_ORG_PERSON) {
            userDetailsImpl = findClassInModule(module, "org.springframework.security.ldap.userdetails.InetOrgPerson");
          }
          else if (userDetailsClass == UserDetailsClass.PERSON) {
            userDetailsImpl = findClassInModule(module, "org.springframework.security.ldap.userdetails.Person");
          }
        }
      }
    }

    if (userDetailsImpl == null) {
      userDetailsImpl = userDetailsClazz;
    }
    // Map from property name to accessor method; removals below act on this map before it is
    // converted.
    final Map<String, PsiMethod> properties = PropertyUtil.getAllProperties(userDetailsImpl, false, true, true);
    // For example, the password property declared by UserDetails is removed from the map, while
    // username stays because it is in ALLOWED_DEFAULT_PROPERTIES.
    for (String blacklistedProperty : PropertyUtil.getReadableProperties(userDetailsClazz, false)) {
      if (!ALLOWED_DEFAULT_PROPERTIES.contains(blacklistedProperty)) {
        properties.remove(blacklistedProperty);
      }
    }
    return ContainerUtil.mapNotNull(properties.values(), BEAN_PROPERTY_MAPPER);
  }

  @Nullable
  private static PsiClass findClassInModule(final Module module, final String fqnClassName) {
    // false excludes test sources, so classes found only in test roots are not returned.
    return JavaPsiFacade.getInstance(module.getProject()).findClass(fqnClassName, GlobalSearchScope.moduleRuntimeScope(module, false));
  }

}
