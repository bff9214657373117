package com.intellij.spring.model.xml;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.SpringProfile;
import com.intellij.spring.model.jam.qualifiers.SpringJamQualifier;
import com.intellij.spring.model.xml.beans.Alias;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The behaviour common to beans declared by XML elements: the name from the id attribute (else
 * the first of the name attribute's names, else what the element kind's {@link BeanName} provider
 * gives), the aliases from the name attribute and the file's alias elements, the class that the
 * element kind's {@link BeanType} names or its provider tells, and the profiles of the enclosing
 * beans elements. The host makes the DOM element classes that extend it; they answer the DOM side.
 */
public abstract class DomSpringBeanImpl implements DomSpringBean {
  private static final String NAME_DELIMITERS = ",; \t\n";

  @Override
  @Nullable
  public String getBeanName() {
    String id = getId().getStringValue();
    if (!StringUtil.isEmptyOrSpaces(id)) return id.trim();
    List<String> names = getNames();
    if (!names.isEmpty()) return names.get(0);
    BeanName beanName = findTypeAnnotation(getClass(), BeanName.class);
    if (beanName != null && !beanName.provider().isInterface()) {
      BeanNameProvider<DomSpringBean> provider = getProvided(beanName.provider());
      return provider.getBeanName(this);
    }
    return null;
  }

  /**
   * Names the bean through its id attribute.
   */
  @Override
  public void setName(@NotNull String newName) {
    getId().setStringValue(newName);
  }

  /**
   * The names of the name attribute other than the one the bean is named by, and the names that the alias elements of
   * its file give to one of its names (in their order, so that an alias of an alias counts).
   */
  @Override
  public String @NotNull [] getAliases() {
    String beanName = getBeanName();
    Set<String> aliases = new LinkedHashSet<>(getNames());
    if (beanName != null) aliases.add(beanName);
    DomFileElement<?> file = DomUtil.getFileElement(this);
    if (file != null && file.getRootElement() instanceof Beans beans) {
      for (Alias alias : beans.getAliases()) {
        String name = alias.getAlias().getStringValue();
        if (aliases.contains(alias.getAliasedBean().getStringValue()) && !StringUtil.isEmptyOrSpaces(name)) aliases.add(name.trim());
      }
    }
    if (beanName != null) aliases.remove(beanName);
    return aliases.toArray(String[]::new);
  }

  /**
   * The fully qualified name of the bean's class: the one the element kind names, or the one its
   * provider tells for this element.
   */
  @Override
  @Nullable
  public String getClassName() {
    BeanType beanType = findTypeAnnotation(getClass(), BeanType.class);
    if (beanType == null) return null;
    if (!beanType.value().isEmpty()) return beanType.value();
    if (beanType.provider().isInterface()) return null;
    BeanTypeProvider<DomSpringBean> provider = getProvided(beanType.provider());
    return provider.getBeanType(this);
  }

  @Override
  @Nullable
  public PsiClass getBeanClass() {
    String className = getClassName();
    XmlTag tag = getXmlTag();
    if (StringUtil.isEmptyOrSpaces(className) || tag == null) return null;
    Module module = getModule();
    GlobalSearchScope scope = module != null
                              ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
                              : GlobalSearchScope.allScope(tag.getProject());
    return JavaPsiFacade.getInstance(tag.getProject()).findClass(className.trim(), scope);
  }

  @Override
  @Nullable
  public PsiType getBeanType() {
    PsiClass beanClass = getBeanClass();
    return beanClass == null ? null : PsiTypesUtil.getClassType(beanClass);
  }

  @Override
  public boolean isPrimary() {
    return "true".equals(getAttribute("primary"));
  }

  /**
   * The tag that declares the bean.
   */
  @Override
  @Nullable
  public PsiElement getPsiElement() {
    return getXmlTag();
  }

  @Override
  public PsiElement getIdentifyingPsiElement() {
    return getXmlTag();
  }

  @Override
  public PsiManager getPsiManager() {
    XmlTag tag = getXmlTag();
    return tag == null ? null : PsiManager.getInstance(tag.getProject());
  }

  @Override
  public PsiFile getContainingFile() {
    XmlTag tag = getXmlTag();
    return tag == null ? null : tag.getContainingFile();
  }

  /**
   * The profiles of the innermost enclosing tag that names some; the default profile when none
   * does.
   */
  @Override
  @NotNull
  public SpringProfile getProfile() {
    XmlTag tag = getXmlTag();
    for (PsiElement e = tag == null ? null : tag.getParent(); e instanceof XmlTag parent; e = parent.getParent()) {
      List<String> profiles = split(parent.getAttributeValue("profile"));
      if (!profiles.isEmpty()) {
        Set<String> names = new LinkedHashSet<>(profiles);
        return () -> names;
      }
    }
    return SpringProfile.DEFAULT;
  }

  /**
   * XML beans carry no qualifier annotations.
   */
  @Override
  @NotNull
  public Collection<SpringJamQualifier> getSpringQualifiers() {
    return List.of();
  }

  @NotNull
  private List<String> getNames() {
    return split(getAttribute("name"));
  }

  @Nullable
  private String getAttribute(@NotNull String name) {
    XmlTag tag = getXmlTag();
    return tag == null ? null : tag.getAttributeValue(name);
  }

  @NotNull
  private static List<String> split(@Nullable String text) {
    List<String> result = new ArrayList<>();
    if (text == null) return result;
    for (String token : text.split("[" + NAME_DELIMITERS + "]")) {
      if (!token.isEmpty()) result.add(token);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NotNull
  private static <P> P getProvided(@NotNull Class<?> providerClass) {
    try {
      var constructor = providerClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      return (P)constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + providerClass.getName(), e);
    }
  }

  /**
   * The annotation on the class or on the nearest of its supertypes, interfaces included.
   */
  @Nullable
  static <A extends Annotation> A findTypeAnnotation(@NotNull Class<?> aClass, @NotNull Class<A> annotationClass) {
    Deque<Class<?>> queue = new ArrayDeque<>();
    Set<Class<?>> seen = new HashSet<>();
    queue.add(aClass);
    while (!queue.isEmpty()) {
      Class<?> current = queue.poll();
      if (!seen.add(current)) continue;
      A annotation = current.getAnnotation(annotationClass);
      if (annotation != null) return annotation;
      if (current.getSuperclass() != null) queue.add(current.getSuperclass());
      queue.addAll(List.of(current.getInterfaces()));
    }
    return null;
  }
}
