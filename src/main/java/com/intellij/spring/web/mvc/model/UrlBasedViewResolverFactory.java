package com.intellij.spring.web.mvc.model;

import com.intellij.psi.PsiClass;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.utils.SpringPropertyUtils;
import com.intellij.spring.model.xml.beans.SpringPropertyDefinition;
import com.intellij.spring.web.mvc.views.ViewResolver;
import com.intellij.spring.web.mvc.views.ViewResolverFactory;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The resolver of a {@code UrlBasedViewResolver} bean (an {@code InternalResourceViewResolver}, say): a view name
 * stands for the web resource at the bean's {@code prefix} + name + {@code suffix}, as its XML definition sets them.
 */
public class UrlBasedViewResolverFactory implements ViewResolverFactory {
  static final String URL_BASED_VIEW_RESOLVER = "org.springframework.web.servlet.view.UrlBasedViewResolver";

  @Override
  @NotNull
  public Set<ViewResolver> createResolvers(@NotNull CommonSpringBean bean, @NotNull PsiClass beanClass, @NotNull SpringModel model) {
    if (!InheritanceUtil.isInheritor(beanClass, false, URL_BASED_VIEW_RESOLVER)) return Set.of();
    return Set.of(new CodeConfigurationViewResolverParser.PrefixSuffixViewResolver(propertyValue(bean, "prefix"), propertyValue(bean, "suffix")));
  }

  @Nullable
  private static String propertyValue(@NotNull CommonSpringBean bean, @NotNull String name) {
    SpringPropertyDefinition property = SpringPropertyUtils.findPropertyByName(bean, name);
    XmlTag tag = property == null ? null : property.getXmlTag();
    return tag == null ? null : tag.getAttributeValue("value");
  }
}
