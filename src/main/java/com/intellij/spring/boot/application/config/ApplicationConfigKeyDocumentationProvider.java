/*
 * Builds documentation for configuration keys. generateDoc renders ApplicationConfigKeyPsiElement
 * itself and passes every other element to the base class, which relies on getConfigKey to name
 * the key of a YAML entry. getQuickNavigateInfo gives a one-line summary for key elements only.
 * The module stored under KEY on a key element takes precedence over the module found from its
 * navigation element.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.spring.boot.application.metadata.ConfigKeyDocumentationProviderBase;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;
import com.intellij.spring.boot.psi.config.ApplicationConfigKeyPsiElement;
import com.intellij.spring.boot.util.YamlUtils;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.psi.YAMLKeyValue;

/**
 * Documentation of configuration keys: for the element that stands for a key (made from a @ConfigurationProperties class),
 * the key's name, type, declaring class and the metadata's description and default value; for a key written in an
 * application YAML file, the documentation of its metadata.
 */
public class ApplicationConfigKeyDocumentationProvider extends ConfigKeyDocumentationProviderBase {
  /** The module whose keys the element belongs to, put on the key element when it is made. */
  public static final Key<Module> KEY = Key.create("APPLICATION_CONFIG_KEY_MODULE");

  @Override
  protected @Nullable String getConfigKey(PsiElement element) {
    // Only a YAML key-value in a file that the configuration file service counts as an application
    // configuration file yields a key name, qualified by YamlUtils; anything else gives null.
    return element instanceof YAMLKeyValue keyValue && SpringBootConfigurationFileService.getInstance().isApplicationConfigurationFile(keyValue.getContainingFile())
           ? YamlUtils.getQualifiedConfigKeyName(keyValue) : null;
  }

  @Override
  public @Nullable String generateDoc(PsiElement element, @Nullable PsiElement originalElement) {
    if (!(element instanceof ApplicationConfigKeyPsiElement keyElement)) return super.generateDoc(element, originalElement);
    // The module stored under KEY is used first; if it is missing, the module is looked up from
    // the navigation element. With no module, the metadata lookup is skipped, so the page shows
    // only name, type and location.
    Module module = keyElement.getUserData(KEY);
    if (module == null) module = ModuleUtilCore.findModuleForPsiElement(keyElement.getNavigationElement());
    MetaConfigKey key = module == null ? null
                                       : SpringBootApplicationMetaConfigKeyManager.getInstance().findCanonicalApplicationMetaConfigKey(module, keyElement.getName());
    StringBuilder doc = new StringBuilder();
    // Name, type, location and default value are escaped because they are placed inside HTML
    // markup; the type line is left out when the element has no PsiType.
    doc.append("<div class='definition'><pre><b>").append(StringUtil.escapeXmlEntities(keyElement.getName())).append("</b>");
    PsiType type = keyElement.getPsiType();
    if (type != null) doc.append("<br>").append(StringUtil.escapeXmlEntities(type.getPresentableText()));
    doc.append("</pre></div><div class='content'>");
    // The description section stays empty when no metadata was found or its text is empty.
    if (key != null && !key.getDescriptionText().getFullText().isEmpty()) doc.append(key.getDescriptionText().getFullText());
    doc.append("</div><table class='sections'>");
    if (keyElement.getLocationString() != null) {
      doc.append("<tr><td class='section'>Declared in:</td><td>").append(StringUtil.escapeXmlEntities(keyElement.getLocationString())).append("</td></tr>");
    }
    // The Default row appears only when metadata was found and declares a default value.
    if (key != null && key.getDefaultValue() != null) {
      doc.append("<tr><td class='section'>Default:</td><td>").append(StringUtil.escapeXmlEntities(key.getDefaultValue())).append("</td></tr>");
    }
    doc.append("</table>");
    return doc.toString();
  }

  @Override
  public @Nullable String getQuickNavigateInfo(PsiElement element, PsiElement originalElement) {
    if (!(element instanceof ApplicationConfigKeyPsiElement keyElement)) return null;
    PsiType type = keyElement.getPsiType();
    // For example, a key "server.port" of type int gives "server.port : int"; with no type, the
    // result is just the name.
    return keyElement.getName() + (type == null ? "" : " : " + type.getPresentableText());
  }
}
