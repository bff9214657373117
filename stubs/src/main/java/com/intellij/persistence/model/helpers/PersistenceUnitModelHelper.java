// Stand-in for the host IDE's PersistenceUnitModelHelper: what a persistence unit holds (mapping files, classes, packages, listeners, properties).
package com.intellij.persistence.model.helpers;

import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPackage;
import com.intellij.util.xml.GenericValue;

import java.util.Collection;
import java.util.List;
import java.util.Properties;

public interface PersistenceUnitModelHelper {
  String getPersistenceProviderName();

  PersistenceMappings getAdditionalMapping();

  <V extends PersistenceMappings> List<? extends GenericValue<V>> getMappingFiles(Class<V> mappingsClass);

  List<? extends PersistenceListener> getPersistentListeners();

  List<? extends GenericValue<PsiFile>> getJarFiles();

  List<? extends GenericValue<PsiClass>> getClasses();

  List<? extends GenericValue<PsiPackage>> getPackages();

  GenericValue<String> getDataSourceName();

  Properties getPersistenceUnitProperties();

  /** What the unit's cached values depend on. */
  Collection<Object> getCacheDependencies();
}
