/*
 * Builds code-completion entries for configuration keys. create ties the key's declaration to the
 * lookup string and stores the key itself as user data. One shared renderer reads that key back
 * when the entry is drawn. It shows the key's icon, deprecation state, default value, short
 * description and type.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.lang.properties.PropertiesHighlighter;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.JBColor;

import org.jetbrains.annotations.NotNull;

public final class MetaConfigKeyLookupElementBuilder {

  /**
   * Carries the MetaConfigKey from create to the renderer, because the lookup object is the
   * declaration element, not the key.
   */
  private static final Key<MetaConfigKey> KEY = Key.create("CONFIG_KEY");

  private static final LookupElementRenderer<LookupElement> MY_RENDERER =
    new LookupElementRenderer<>() {
      @Override
      public void renderElement(final LookupElement element,
                                final LookupElementPresentation presentation) {
        // Assumes the element came from create, which always stores this key.
        final MetaConfigKey configKey = element.getUserData(KEY);

        presentation.setIcon(configKey.getPresentation().getIcon());
        final MetaConfigKey.Deprecation deprecation = configKey.getDeprecation();

        final boolean deprecated = deprecation != MetaConfigKey.Deprecation.NOT_DEPRECATED;
        // Any deprecation level strikes the item out, but only the ERROR level also turns its text
        // red.
        presentation.setStrikeout(deprecated);
        if (deprecation.getLevel() == MetaConfigKey.Deprecation.DeprecationLevel.ERROR) {
          presentation.setItemTextForeground(JBColor.RED);
        }

        final String lookupString = element.getLookupString();
        presentation.setItemText(lookupString);
        // Bold marks an entry whose inserted text differs from the key's canonical name.
        if (!lookupString.equals(configKey.getName())) {
          presentation.setItemTextBold(true);
        }

        if (configKey.getDefaultValue() != null) {
          // Long defaults keep their start, are cut to about 60 characters and end with an
          // ellipsis.
          final String shortDescription = StringUtil.shortenTextWithEllipsis(configKey.getDefaultValue(), 60, 0, true);

          // Uses the colour the current editor scheme gives to property values, so the tail looks
          // like a value in a properties file.
          final TextAttributes attrs = EditorColorsManager.getInstance().getGlobalScheme().getAttributes(
            PropertiesHighlighter.PropertiesComponent.PROPERTY_VALUE.getTextAttributesKey()
          );
          presentation.setTailText("=" + shortDescription, attrs.getForegroundColor());
        }

        final String shortDescription = configKey.getDescriptionText().getShortText();
        if (StringUtil.isNotEmpty(shortDescription)) {
          // Appended after any default value and shown greyed, for example "=8080 (Server HTTP
          // port)".
          presentation.appendTailText(" (" + shortDescription + ")", true);
        }

        if (configKey.getType() != null) {
          presentation.setTypeText(configKey.getType().getPresentableText());
          // The type is greyed when the metadata names a source type that could not be resolved.
          if (configKey.getDeclarationResolveResult() == MetaConfigKey.DeclarationResolveResult.JSON_UNRESOLVED_SOURCE_TYPE) {
            presentation.setTypeGrayed(true);
          }
        }
      }
    };


  @NotNull
  public static LookupElementBuilder create(final MetaConfigKey configKey, final String lookupString) {
    final LookupElementBuilder elementBuilder = LookupElementBuilder.create(configKey.getDeclaration(), lookupString).withRenderer(
      MY_RENDERER);
    elementBuilder.putUserData(KEY, configKey);
    return elementBuilder;
  }
}
