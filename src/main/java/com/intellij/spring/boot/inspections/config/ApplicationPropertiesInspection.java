/*
 * Checks .properties application configuration files property by property. A key that resolves to
 * no known metadata key is flagged as unresolved and checked no further. A deprecated key is
 * flagged, with a rename fix only when a replacement is named. Resolved keys are then checked for
 * bad indexed access and their values highlighted. The nested fix renames the key; when the new
 * key's type cannot take the old key's type, it clears the value and, with a real editor, puts the
 * caret there and schedules completion.
 */
package com.intellij.spring.boot.inspections.config;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.ImaginaryEditor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.application.config.SpringBootConfigFileHighlightingUtil;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.application.properties.ApplicationPropertiesUtil;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApplicationPropertiesInspection extends ApplicationConfigInspection<PropertiesFile> {
  @Override
  protected @Nullable PropertiesFile castToAppropriateConfigFile(@NotNull final PsiFile file) {
    return castToConfigFile(file);
  }

  /**
   * Serves as the type gate for the base checkFile and returns null for any file that is not a
   * PropertiesFile.
   */
  public static PropertiesFile castToConfigFile(final @NotNull PsiFile file) {
    return file instanceof PropertiesFile ? (PropertiesFile)file : null;
  }

  @Override
  protected ProblemDescriptor @NotNull [] checkFile(@NotNull PropertiesFile propertiesFile,
                                                    @NotNull ProblemsHolder problemsHolder,
                                                    boolean isOnTheFly,
                                                    @NotNull SpringBootConfigFileHighlightingUtil configFileHighlightingUtil) {
    // Only PropertyImpl instances are kept; mapNotNull drops any other property implementation, so
    // such properties get no checks.
    List<PropertyImpl> properties = ContainerUtil.mapNotNull(propertiesFile.getProperties(),
                                                             property -> property instanceof PropertyImpl ? (PropertyImpl)property : null);
    for (PropertyImpl property : properties) {
      // Lets a cancelled highlighting pass stop between properties instead of finishing a large
      // file.
      ProgressManager.checkCanceled();
      final PropertyKeyImpl propertyKey = ApplicationPropertiesUtil.getPropertyKey(property);

      // A property without a key element is skipped entirely.
      if (propertyKey != null) {
        MetaConfigKey metaConfigKey = MetaConfigKeyReference.getResolvedMetaConfigKey(propertyKey);

        // An unresolved key gets only the unresolved highlight; continue skips the deprecation,
        // index and value checks for it.
        if (metaConfigKey == null) {
          String key = property.getName();
          configFileHighlightingUtil.highlightUnresolvedConfigKey(propertyKey, property, key, isOnTheFly);
          continue;
        }

        // A deprecated key still goes through the index and value checks below; the fix is
        // attached only when the deprecation names a replacement, otherwise an empty fix array is
        // passed.
        if (metaConfigKey.getDeprecation() != MetaConfigKey.Deprecation.NOT_DEPRECATED) {
          String replacement = metaConfigKey.getDeprecation().getReplacement();
          configFileHighlightingUtil.highlightDeprecatedConfigKey(propertyKey, metaConfigKey,
                                                                  replacement == null ? LocalQuickFix.EMPTY_ARRAY :
                                                                  new LocalQuickFix[]{new ReplaceDeprecatedKeyFix(property, replacement, metaConfigKey)});

        }

        // Indexed access is checked on the key element, so reported ranges point into the key text
        // only.
        checkIndexedAccess(problemsHolder, propertyKey, metaConfigKey);

        // Values are highlighted only for resolved keys, because unresolved ones never reach this
        // point.
        final PropertyValueImpl value = ApplicationPropertiesUtil.getPropertyValue(property);
        if (value != null) {
          CommonUtil.highlightValue(value, problemsHolder);
        }
      }
    }
    return problemsHolder.getResultsArray();
  }

  private static class ReplaceDeprecatedKeyFix extends ApplicationConfigInspection.ReplaceDeprecatedKeyFixBase {
    public ReplaceDeprecatedKeyFix(PsiElement element, String replacement, MetaConfigKey metaConfigKey) {
      super(element, replacement, metaConfigKey);
    }

    @Override
    public void invoke(@NotNull Project project,
                       @NotNull PsiFile file,
                       @Nullable Editor editor,
                       @NotNull PsiElement startElement,
                       @NotNull PsiElement endElement) {
      // The fix was created with the property as its element, so startElement is that property and
      // the cast relies on this.
      PropertyImpl property = (PropertyImpl)startElement;
      boolean isFixed = fixProperty(property);

      if (isFixed) {
        Module module = ModuleUtilCore.findModuleForPsiElement(property);
        // Looked up after the rename, so property.getKey() already returns the replacement name;
        // the module is taken from the property.
        MetaConfigKey newMetaConfigKey = SpringBootApplicationMetaConfigKeyManager.getInstance()
          .findApplicationMetaConfigKey(module, property.getKey());
        // If the old key's type is not a subtype of the new one, the existing value may not fit
        // and is cleared. Nothing is cleared when either type is unknown.
        if (newMetaConfigKey != null && newMetaConfigKey.getType() != null && metaConfigKey.getType() != null &&
            !newMetaConfigKey.getType().isAssignableFrom(metaConfigKey.getType())) {
          final PropertyValueImpl value = ApplicationPropertiesUtil.getPropertyValue(property);
          if (value != null) {
            // Without an editor the value is cleared and the method returns with no caret move or
            // popup.
            if (editor == null) {
              property.setValue("");
              return;
            }
            // The caret moves to the value's start before clearing, so it ends where the new value
            // has to be typed.
            editor.getCaretModel().moveToOffset(value.getTextOffset());
            property.setValue("");
            // The completion popup is requested only when the editor is not an ImaginaryEditor,
            // letting the user choose a value for the new key straight away.
            if (!(editor instanceof ImaginaryEditor)) {
              AutoPopupController.getInstance(project).scheduleAutoPopup(editor);
            }
          }
        }
      }
    }

    private boolean fixProperty(PropertyImpl property) {
      // Map-group keys are left unchanged and return false, so invoke then makes no edit at all;
      // any other key is renamed to the replacement.
      if (metaConfigKey.isAccessType(MetaConfigKey.AccessType.MAP_GROUP)) {
        return false;
      }
      else {
        property.setName(replacement);
        return true;
      }
    }
  }
}
