/*
 * Finds the spring.binders files in a module's META-INF and resolves each property value to the
 * Java classes it names. processClassesListValues walks every file and property and passes each
 * (property, class) pair to a caller-supplied processor, stopping as soon as the processor returns
 * false. getBinders uses that walk to build a map from property key to resolved classes.
 * getInstance fetches the application service through ServiceManager.
 */
package com.intellij.spring.boot.cloud.stream.spi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.JavaClassReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.JavaClassReferenceSet;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.ArrayUtil;
import com.intellij.util.PairProcessor;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.SmartHashSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringCloudStreamSpiManager {

  public static SpringCloudStreamSpiManager getInstance() {
    return ServiceManager.getService(SpringCloudStreamSpiManager.class);
  }

  @NotNull
  public List<PropertiesFileImpl> getSpringBindersFiles(@NotNull Module module, boolean includeTests) {
    // Looks up files by name in META-INF and passes includeTests through unchanged.
    return SpringCommonUtils.findConfigFilesInMetaInf(module, includeTests, SpringCloudStreamSpiFileProvider.SPRING_BINDERS_FILE_NAME, PropertiesFileImpl.class);
  }

  @NotNull
  public Map<String, List<PsiClass>> getBinders(@NotNull Module module, boolean includeTests) {
    // Filled by the lambda below; for example, kafka=com.x.KafkaBinder gives {"kafka":
    // [KafkaBinder]}.
    final Map<String, List<PsiClass>> result = new HashMap<>();

    PairProcessor<IProperty, PsiClass> collectProcessor = (property, psiClass) -> {
      // The same key appearing in several files appends to one list rather than replacing it.
      List<PsiClass> configClasses = result.computeIfAbsent(property.getKey(), s -> ContainerUtil.newSmartList());
      configClasses.add(psiClass);

      // Always continues, so the whole map is built without stopping early.
      return true;
    };

    processClassesListValues(module, includeTests, collectProcessor);

    return result;
  }

  public void processClassesListValues(@NotNull Module module, boolean includeTests, @NotNull PairProcessor<IProperty, PsiClass> processor) {
    List<PropertiesFileImpl> configFiles = getSpringBindersFiles(module, includeTests);

    for (PropertiesFileImpl propertiesFile : configFiles) {
      for (IProperty property : propertiesFile.getProperties()) {
        if (!processClassReference(property, processor)) {
          // A false result from the processor ends the walk over all remaining properties and
          // files, not just the current file.
          return;
        }
      }
    }
  }

  /**
   * Returns false only when the processor asks to stop; skipped or unresolvable properties return
   * true so the walk continues.
   */
  private static boolean processClassReference(IProperty property, PairProcessor<IProperty, PsiClass> processor) {
    final String key = property.getKey();
    // Properties with a blank key produce no pairs.
    if (StringUtil.isEmptyOrSpaces(key)) {
      return true;
    }

    PropertyValueImpl valueElement = getPropertyValuePsiElement(property);
    // Values not backed by the properties PSI implementation, or with no value node, yield
    // nothing.
    if (valueElement == null) return true;

    // A dotted name such as com.x.Foo gives one reference per segment, all in the same set;
    // tracking handled sets resolves each name only once.
    final Set<JavaClassReferenceSet> processedClassReferenceSets = new SmartHashSet<>();
    for (PsiReference reference : valueElement.getReferences()) {
      if (reference instanceof JavaClassReference) {
        final JavaClassReferenceSet set = ((JavaClassReference)reference).getJavaClassReferenceSet();

        // we process just last class reference in reference set
        if (!processedClassReferenceSets.add(set)) continue;

        // The last reference is the final segment, the simple class name, which resolves to the
        // class itself.
        final JavaClassReference lastReference = ArrayUtil.getLastElement(set.getAllReferences());
        if (lastReference == null) continue;

        // Segments that resolve to a package or to nothing are skipped.
        final PsiElement resolve = lastReference.resolve();
        if (resolve instanceof PsiClass) {
          if (!processor.process(property, (PsiClass)resolve)) return false;
        }
      }
    }
    return true;
  }

  @Nullable
  private static PropertyValueImpl getPropertyValuePsiElement(@Nullable IProperty property) {
    // Only PropertyImpl exposes the value AST node, so any other IProperty gets null.
    if (!(property instanceof PropertyImpl)) return null;

    ASTNode valueNode = ((PropertyImpl)property).getValueNode();
    if (valueNode == null) return null;

    PsiElement valueElement = valueNode.getPsi();
    if (!(valueElement instanceof PropertyValueImpl)) return null;

    return (PropertyValueImpl)valueElement;
  }

}
