/*
 * Resolves and completes placeholder keys in application YAML files against the file's own YAML
 * keys. Each call builds a fresh accessor from the reference element. Resolution returns whatever
 * findExistingKey finds. The variants cover every key from getAllKeys, each named by its dotted
 * path and drawn by RENDERER.
 */
package com.intellij.spring.boot.application.yaml;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.lang.properties.PropertiesHighlighter;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.application.config.SpringBootPlaceholderReference;
import com.intellij.util.PlatformIcons;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.psi.YAMLKeyValue;

import static com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlUtil.getQualifiedConfigKeyName;

class SpringBootApplicationYamlPlaceholderReference extends SpringBootPlaceholderReference {

  /**
   * Shows a property icon, the dotted key name, and an "=value" tail coloured with the global
   * scheme's properties value colour. The cast holds because addExistingKeyVariants creates items
   * whose object is the YAMLKeyValue.
   */
  private static final LookupElementRenderer<LookupElement> RENDERER = new LookupElementRenderer<LookupElement>() {
    @Override
    public void renderElement(LookupElement element, LookupElementPresentation presentation) {
      YAMLKeyValue yamlKeyValue = (YAMLKeyValue)element.getObject();
      presentation.setIcon(PlatformIcons.PROPERTY_ICON);
      presentation.setItemText(getQualifiedConfigKeyName(yamlKeyValue));
      TextAttributes attrs = EditorColorsManager.getInstance().getGlobalScheme().getAttributes(PropertiesHighlighter.PROPERTY_VALUE);
      presentation.setTailText("=" + yamlKeyValue.getValueText(), attrs.getForegroundColor());
    }
  };

  SpringBootApplicationYamlPlaceholderReference(PsiElement element, TextRange range) {
    super(element, range);
  }

  @Nullable
  @Override
  protected PsiElement resolveExistingKey(String key) {
    SpringBootApplicationYamlAccessor parser = getAccessor();
    return parser.findExistingKey(key);
  }

  @Override
  protected void addExistingKeyVariants(List<LookupElement> result) {
    SpringBootApplicationYamlAccessor accessor = getAccessor();
    for (YAMLKeyValue yamlKeyValue : accessor.getAllKeys()) {
      String qualifiedKey = getQualifiedConfigKeyName(yamlKeyValue);
      // The qualified name, for example "server.port", becomes the lookup string, and the
      // key-value itself is the item's object.
      result.add(LookupElementBuilder.create(yamlKeyValue, qualifiedKey).withRenderer(RENDERER));
    }
  }

  @NotNull
  private SpringBootApplicationYamlAccessor getAccessor() {
    // A new accessor per call keeps no state between resolve and completion requests.
    return new SpringBootApplicationYamlAccessor(getElement());
  }

}
