/*
 * Supplies the bean property to rename when the caret in a properties file sits on a map-key
 * property reference. It reads the editor and PSI file from the action's data context, resolves
 * the reference at the caret offset and turns the resolved accessor method into a BeanProperty;
 * every other situation yields null.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.impl.beanProperties.BeanPropertyElement;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.refactoring.rename.BeanPropertyRenameHandler;

import org.jetbrains.annotations.Nullable;

public class MapKeyBeanPropertyRenameHandler extends BeanPropertyRenameHandler {

  @Nullable
  @Override
  protected BeanProperty getProperty(DataContext context) {
    Editor editor = CommonDataKeys.EDITOR.getData(context);
    PsiFile file = CommonDataKeys.PSI_FILE.getData(context);
    if (editor != null && file instanceof PropertiesFile) {
      PsiReference reference = file.findReferenceAt(editor.getCaretModel().getOffset());
      // Any other reference type, or no reference at all at the caret, ends the lookup.
      if (!(reference instanceof MapKeyPropertyReference)) {
        return null;
      }
      PsiElement resolve = reference.resolve();
      if (resolve instanceof BeanPropertyElement) {
        PsiMethod method = (((BeanPropertyElement)resolve).getMethod());
        // Only a simple getter or setter is turned into a property; other methods give null.
        if (PropertyUtil.isSimplePropertyAccessor(method)) {
          return BeanProperty.createBeanProperty(method);
        }
      }

      return null;
    }
    return null;
  }
}
