package com.intellij.spring.model.xml.context;

import com.intellij.psi.PsiPackage;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;
import com.intellij.spring.model.converters.PackageListConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * An XML element that scans the packages its base-package attribute names.
 */
public interface SpringBeansPackagesScanBean extends DomSpringBean, SpringBeansPackagesScan {
  @NotNull
  @Required
  @Attribute("base-package")
  @Convert(PackageListConverter.class)
  GenericAttributeValue<Collection<PsiPackage>> getBasePackage();

  /**
   * The packages that the base-package attribute names and that exist.
   */
  @Override
  @NotNull
  default Set<PsiPackage> getPsiPackages() {
    Collection<PsiPackage> packages = getBasePackage().getValue();
    return packages == null ? Set.of() : new LinkedHashSet<>(packages);
  }

  /**
   * Stereotype components are found unless the element turns the default filters off.
   */
  @Override
  default boolean useDefaultFilters() {
    XmlTag tag = getXmlTag();
    return tag == null || !"false".equals(tag.getAttributeValue("use-default-filters"));
  }

  /**
   * Filters are not written as attributes: the element itself gives none.
   */
  @Override
  @NotNull
  default Set<SpringContextFilter.Exclude> getExcludeContextFilters() {
    return Set.of();
  }

  @Override
  @NotNull
  default Set<SpringContextFilter.Include> getIncludeContextFilters() {
    return Set.of();
  }
}
