/*
 * Builds the HTML documentation popup for a configuration key written in a configuration file.
 * Subclasses map an element to its key text. generateDoc looks that text up among the module's
 * Spring Boot keys and renders the name and type, the description, and a table with default and
 * deprecation rows.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.lang.documentation.AbstractDocumentationProvider;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/**
 * Documentation of the configuration key that an element of a configuration file writes (the subclass tells the key's text):
 * the key's name and type, its description, default value and deprecation.
 */
public abstract class ConfigKeyDocumentationProviderBase extends AbstractDocumentationProvider {
  /** The configuration key that the element writes; null when it writes none. */
  protected abstract @Nullable String getConfigKey(PsiElement configKeyElement);

  @Override
  public @Nullable String generateDoc(PsiElement element, @Nullable PsiElement originalElement) {
    // The element is asked first. The original element under the caret is used only when the
    // element writes no key and an original exists, so a target that is not key text is still
    // documented through the text the user pointed at.
    PsiElement keyElement = getConfigKey(element) != null || originalElement == null ? element : originalElement;
    String configKey = getConfigKey(keyElement);
    if (configKey == null) return null;
    Module module = ModuleUtilCore.findModuleForPsiElement(keyElement);
    MetaConfigKey key = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, configKey);
    if (key == null) return null;
    StringBuilder doc = new StringBuilder("<div class='definition'><pre><b>").append(StringUtil.escapeXmlEntities(key.getName())).append("</b>");
    if (key.getType() != null) doc.append("<br>").append(StringUtil.escapeXmlEntities(key.getType().getPresentableText()));
    doc.append("</pre></div><div class='content'>").append(key.getDescriptionText().getFullText()).append("</div><table class='sections'>");
    if (key.getDefaultValue() != null) {
      doc.append("<tr><td class='section'>Default:</td><td>").append(StringUtil.escapeXmlEntities(key.getDefaultValue())).append("</td></tr>");
    }
    MetaConfigKey.Deprecation deprecation = key.getDeprecation();
    // Only deprecated keys get this row. A null reason becomes empty text, and a replacement, when
    // present, follows as "Use" plus its name.
    if (deprecation != MetaConfigKey.Deprecation.NOT_DEPRECATED) {
      doc.append("<tr><td class='section'>Deprecated:</td><td>").append(StringUtil.escapeXmlEntities(StringUtil.notNullize(deprecation.getReason())));
      if (deprecation.getReplacement() != null) doc.append(" Use ").append(StringUtil.escapeXmlEntities(deprecation.getReplacement()));
      doc.append("</td></tr>");
    }
    return doc.append("</table>").toString();
  }
}
