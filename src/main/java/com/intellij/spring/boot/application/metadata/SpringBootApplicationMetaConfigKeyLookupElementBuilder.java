/*
 * Builds code-completion entries for configuration keys. create wraps the key's declaration in a
 * lookup element, installs one shared renderer and stores the key on the element as user data.
 * When the list is drawn, the renderer reads the key back to show a property icon, strikeout for
 * deprecated keys, a shortened default value, a short description and the type.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.icons.AllIcons;
import com.intellij.lang.properties.PropertiesHighlighter;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

class SpringBootApplicationMetaConfigKeyLookupElementBuilder {
  /**
   * Private link from each element to its key; elements not built by create lack it and fail the
   * renderer's assertion.
   */
  private static final Key<SpringBootApplicationMetaConfigKey> MY_KEY = Key.create("CONFIG_KEY");

  private static final LookupElementRenderer<LookupElement> MY_RENDERER = new LookupElementRenderer<LookupElement>() {
    @Override
    public void renderElement(LookupElement element, LookupElementPresentation presentation) {
      final SpringBootApplicationMetaConfigKey configKey = element.getUserData(MY_KEY);
      assert configKey != null;

      presentation.setIcon(AllIcons.Nodes.Property);
      presentation.setStrikeout(configKey.isDeprecated());

      final String lookupString = element.getLookupString();
      presentation.setItemText(lookupString);

      // Bold marks items whose inserted text is not exactly the key's name.
      if (!lookupString.equals(configKey.getName())) {
        presentation.setItemTextBold(true);
      }

      if (configKey.getDefaultValue() != null) {
        // Values longer than 60 characters are cut with an ellipsis, keeping no trailing
        // characters.
        final String shortenedDefaultValue = StringUtil.shortenTextWithEllipsis(configKey.getDefaultValue(), 60, 0, true);
        final TextAttributes attrs = EditorColorsManager.getInstance().getGlobalScheme().getAttributes(PropertiesHighlighter.PROPERTY_VALUE);
        // Tinted with the current scheme's property-value color so it reads like a value.
        presentation.setTailText("=" + shortenedDefaultValue, attrs.getForegroundColor());
      }

      final String shortDescription = configKey.getDescriptionText().getShortText();
      if (StringUtil.isNotEmpty(shortDescription)) {
        // Shown grayed after the default value.
        presentation.appendTailText(" (" + shortDescription + ")", true);
      }

      if (configKey.getType() != null) {
        presentation.setTypeText(configKey.getType().getPresentableText());
      }
    }
  };

  @NotNull
  static LookupElementBuilder create(SpringBootApplicationMetaConfigKey configKey, String lookupString) {
    final LookupElementBuilder element =
      LookupElementBuilder.create(configKey.getDeclaration(), lookupString).withRenderer(MY_RENDERER);
    // Set after building; the renderer only reads it later, when the list is displayed.
    element.putUserData(MY_KEY, configKey);

    return element;
  }

}
