package com.intellij.spring.boot.cloud.stream.spi;

import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.spi.SpringSpiClassReferenceProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the values of META-INF/spring.binders files their class references: the configuration classes of each binder,
 * which {@link SpringCloudStreamSpiManager} reads through them.
 */
public class SpringCloudStreamSpiReferenceContributor extends PsiReferenceContributor {
  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(
      PlatformPatterns.psiElement(PropertyValueImpl.class).inVirtualFile(PlatformPatterns.virtualFile().ofType(SpringCloudStreamSpiFileProvider.FILE_TYPE)),
      SpringSpiClassReferenceProvider.INSTANCE);
  }
}
