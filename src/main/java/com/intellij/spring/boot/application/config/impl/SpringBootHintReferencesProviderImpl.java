/*
 * Supplies the references that check and complete Spring Boot configuration keys and values. A key
 * or value whose metadata lists allowed items gets item-hint references. Otherwise a value gets
 * references from an explicit per-key provider, from a provider chosen by the value's Java type,
 * or, for map and indexed keys, by the type of the key path's last reference. The per-key tables
 * (override keys, explicit providers, id mappings) are shared state that is emptied whenever the
 * custom hint provider extension point changes.
 */
package com.intellij.spring.boot.application.config.impl;

import com.intellij.codeInsight.daemon.impl.analysis.encoding.EncodingReference;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.hints.HintPsiReferenceBase;
import com.intellij.microservices.jvm.config.hints.HintReferenceProvider;
import com.intellij.microservices.jvm.config.hints.HintReferenceProviderBase;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.paths.GlobalPathReferenceProvider;
import com.intellij.openapi.paths.WebReference;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.boot.application.config.SpringBootHintReferencesProvider;
import com.intellij.spring.boot.application.config.hints.SpringBootCustomHintReferenceProvider;
import com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlValueReferenceProvider;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.profiles.SpringProfilePsiReference;
import com.intellij.spring.profiles.SpringProfilesFactory;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpringBootHintReferencesProviderImpl extends SpringBootHintReferencesProvider implements Disposable {
  private static final ExtensionPointName<SpringBootCustomHintReferenceProvider> CUSTOM_HINT_REFERENCE_PROVIDER_EP_NAME =
    new ExtensionPointName<>("com.intellij.spring.boot.customHintReferenceProvider");

  /**
   * Null-object provider that yields no references; getValueReferences compares against this exact
   * instance to tell "nothing matched" from a real provider.
   */
  private final HintReferenceProvider hintReferenceProvider = new HintReferenceProvider() {
    @Override
    public PsiReference @NotNull [] getReferences(@NotNull PsiElement psiElement,
                                                  @NotNull List<TextRange> textRanges,
                                                  @NotNull ProcessingContext processingContext) {
      return PsiReference.EMPTY_ARRAY;
    }
  };

  /**
   * Looked up by full key name in getKeyReferences, only when the key has no key item hint.
   */
  private final Map<String, HintReferenceProvider> keyProviders = new HashMap<>();
  /**
   * Maps a key name to a builtinProviders id; getProvider throws if the id has no builtin entry.
   */
  private final Map<String, String> mappings = new HashMap<>();
  private final Map<String, HintReferenceProvider> explicitProviders = new HashMap<>();

  private final Map<String, HintReferenceProvider> builtinProviders = new HashMap<>();
  /**
   * Key names whose explicit or mapped provider is consulted when getProvider is called with
   * springBoot13orHigher true.
   */
  private final Set<String> overrideKeys = new HashSet<>();

  private enum ItemHintType {
    VALUE, KEY;
  }

  /**
   * Providers indexed by the fully qualified name of a value's class; the map is immutable once
   * the constructor ends.
   */
  private final Map<String, HintReferenceProvider> hintReferenceProviders;

  private SpringBootHintReferencesProviderImpl() {
    // Validates each range as a profile expression and links the profile names in it, so "dev &
    // !test" gets a reference for each profile.
    builtinProviders.put("spring-profile-expression", new HintReferenceProvider() {
      @Override
      public PsiReference @NotNull [] getReferences(@NotNull PsiElement element,
                                                    @NotNull List<TextRange> textRanges,
                                                    @NotNull ProcessingContext processingContext) {
        Module module = ModuleUtilCore.findModuleForPsiElement(element);
        if (module == null) {
          return PsiReference.EMPTY_ARRAY;
        }

        final List<PsiReference> result = new SmartList<>();

        final String elementText = element.getText();
        // Start of the value text inside the element, e.g. 1 past an opening quote; subtracting it
        // from a range start gives the position relative to the value text, so the range [1,4) in
        // "\"dev\"" starts at 0.
        final int offset = ElementManipulators.getOffsetInElement(element);
        for (TextRange textRange : textRanges) {
          final String profile = textRange.substring(elementText);

          try {
            // Called only to validate: a malformed expression throws here before any profile
            // references are built for that range.
            SpringProfilesFactory.getInstance().parseProfileExpressions(new SmartList<>(profile));
            // The "()&|" characters are passed as separators so operators and parentheses are not
            // taken into profile names.
            PsiReference[] references = SpringProfilesFactory.getInstance().getProfilesReferences(module, element, profile, textRange.getStartOffset() - offset, "()&|", false);
            ContainerUtil.addAll(result, references);
          }
          catch (SpringProfilesFactory.MalformedProfileExpressionException e) {
            // A plain profile reference is kept as a delegate so completion still offers profile
            // names inside the broken expression.
            final SpringProfilePsiReference delegate = new SpringProfilePsiReference(element, textRange, module, false);
            result.add(new MalformedProfileExpressionPsiReference(element, textRange, e.getMessage(), delegate));
          }
        }

        return result.toArray(PsiReference.EMPTY_ARRAY);
      }
    });

    // Registered with this instance as parent disposable, so the listener is removed on dispose;
    // clearing the three per-key tables drops entries built from extensions that may have been
    // added or removed.
    CUSTOM_HINT_REFERENCE_PROVIDER_EP_NAME.addChangeListener(() -> {
      overrideKeys.clear();
      explicitProviders.clear();
      mappings.clear();
    }, this);

    // Charset values get an encoding reference over the range text, so names such as UTF-8 are
    // checked and completed.
    HintReferenceProviderBase encodingProvider = new HintReferenceProviderBase() {
      @Override
      protected @NotNull PsiReference createReference(PsiElement element, TextRange textRange, ProcessingContext processingContext) {
        return new EncodingReference(element, textRange.substring(element.getText()), textRange);
      }
    };
    hintReferenceProviders = Map.ofEntries(
      Map.entry("java.lang.Boolean", new HintReferenceProviderBase() {
        @Override
        protected @NotNull PsiReference createReference(PsiElement element, TextRange textRange, ProcessingContext processingContext) {
          return new SpringBootApplicationYamlValueReferenceProvider.BooleanHintPsiReference(element, textRange);
        }
      }),
      Map.entry("java.lang.Integer", new HintReferenceProviderBase() {
        @Override
        protected @NotNull PsiReference createReference(PsiElement element, TextRange textRange, ProcessingContext processingContext) {
          // Integer.decode also accepts hex and octal forms, so "0x1F", "#1F" and "010" all
          // resolve.
          return new NumberHintPsiReferenceBase(element, textRange, Integer.class, processingContext) {
            @Override
            protected void doDecode(String value) throws NumberFormatException {
              Integer.decode(value);
            }
          };
        }
      }),
      Map.entry("java.lang.Long", new HintReferenceProviderBase() {
        @Override
        protected @NotNull PsiReference createReference(PsiElement element, TextRange textRange, ProcessingContext processingContext) {
          return new NumberHintPsiReferenceBase(element, textRange, Long.class, processingContext) {
            @Override
            protected void doDecode(String value) throws NumberFormatException {
              Long.decode(value);
            }
          };
        }
      }),
      Map.entry("java.lang.Float", new HintReferenceProviderBase() {
        @Override
        protected @NotNull PsiReference createReference(PsiElement element, TextRange textRange, ProcessingContext processingContext) {
          return new NumberHintPsiReferenceBase(element, textRange, Float.class, processingContext) {
            @Override
            protected void doDecode(String value) throws NumberFormatException {
              // Float.valueOf accepts forms such as "1.5f", "1e3" and "NaN", which therefore
              // resolve.
              Float.valueOf(value);
            }
          };
        }
      }),
      Map.entry("java.lang.Double", new HintReferenceProviderBase() {
        @Override
        protected @NotNull PsiReference createReference(PsiElement element, TextRange textRange, ProcessingContext processingContext) {
          return new NumberHintPsiReferenceBase(element, textRange, Double.class, processingContext) {
            @Override
            protected void doDecode(String value) throws NumberFormatException {
              Double.valueOf(value);
            }
          };
        }
      }),
      Map.entry("java.nio.charset.Charset", encodingProvider)
    );
  }

  @Override
  public PsiReference @NotNull [] getKeyReferences(MetaConfigKey configKey, PsiElement keyPsiElement, TextRange textRange, ProcessingContext context) {
    // A key item hint describes allowed map keys, so each key range is matched against that list.
    if (configKey.getKeyItemHint() != MetaConfigKey.ItemHint.NONE) {
      // Stores the key in the processing context so later consumers of the context can find which
      // key the references belong to.
      context.put(HINT_REFERENCES_CONFIG_KEY, configKey);
      return getItemHintReferences(configKey, ItemHintType.KEY, keyPsiElement, Collections.singletonList(textRange), context);
    }

    final HintReferenceProvider explicitProvider = keyProviders.get(configKey.getName());
    if (explicitProvider != null) {
      return explicitProvider.getReferences(keyPsiElement, Collections.singletonList(textRange), context);
    }

    return PsiReference.EMPTY_ARRAY;
  }

  @Override
  public PsiReference @NotNull [] getValueReferences(Module module,
                                                     MetaConfigKey configKey,
                                                     @Nullable PsiElement keyPsiElement,
                                                     PsiElement valuePsiElement,
                                                     List<TextRange> valueTextRanges,
                                                     ProcessingContext context) {
    // Stored before the version check, so the context holds the key even when no references are
    // returned.
    context.put(HINT_REFERENCES_CONFIG_KEY, configKey);

    // Projects below Spring Boot 1.3.0 get no value references at all.
    if (SpringBootLibraryUtil.isBelowVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_3_0)) {
      return PsiReference.EMPTY_ARRAY;
    }

    if (configKey.getItemHint() != MetaConfigKey.ItemHint.NONE) {
      return getItemHintReferences(configKey, ItemHintType.VALUE, valuePsiElement, valueTextRanges, context);
    }

    final @NotNull HintReferenceProvider hintReferenceProvider;

    // Passing true means only keys listed in overrideKeys can get an explicit provider here.
    final HintReferenceProvider explicitValuesProvider = getProvider(configKey, true);
    if (explicitValuesProvider != null) {
      hintReferenceProvider = explicitValuesProvider;
    }
    else {
      // Uses the effective element type, so a list of integers is checked element by element with
      // the Integer provider.
      final HintReferenceProvider byTypeProvider = getByTypeProvider(configKey.getEffectiveValueElementType());
      if (byTypeProvider != null) {
        hintReferenceProvider = byTypeProvider;
      }
      else {
        hintReferenceProvider = this.hintReferenceProvider;
      }
    }

    // Reference identity against the null-object field: anything else is a real provider and
    // handles the value directly.
    if (hintReferenceProvider != this.hintReferenceProvider) {
      return hintReferenceProvider.getReferences(valuePsiElement, valueTextRanges, context);
    }


    // Without the key element there is no path reference to read a map or list element type from.
    if (keyPsiElement == null) {
      return PsiReference.EMPTY_ARRAY;
    }

    // map or indexed keys resolve values by the type of the last key path reference
    if (!MetaConfigKey.MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION.value(configKey)) {
      // Keys that are not map or indexed ones without key hints end here, with no type-based
      // check.
      return getEraseOtherReferences(valuePsiElement);

    }

    // For a key like "my.map.foo" bound to a map of Integer, the last path reference carries
    // Integer as its value element type, which selects the Integer provider.
    final PsiReference lastReference = (PsiReference)ArrayUtil.getLastElement(keyPsiElement.getReferences());
    final HintReferenceProvider pojoReferenceProvider = !(lastReference instanceof ConfigKeyPathReference) ? null : getByTypeProvider(((ConfigKeyPathReference)lastReference).getValueElementType());

    if (pojoReferenceProvider != null) {
      return pojoReferenceProvider.getReferences(valuePsiElement, valueTextRanges, context);
    }

    return getEraseOtherReferences(valuePsiElement);
  }

  /**
   * Returns a single reference that resolves to the value element itself, except for values that
   * look like web URLs, which get none.
   */
  private static PsiReference @NotNull [] getEraseOtherReferences(PsiElement valuePsiElement) {
    // The ':' check is a quick filter before the URL test on the unquoted value text.
    if (WebReference.isWebReferenceWorthy(valuePsiElement) && valuePsiElement.textContains(':')) {
      final String valueText = ElementManipulators.getValueText(valuePsiElement);
      if (GlobalPathReferenceProvider.isWebReferenceUrl(valueText)) {
        return PsiReference.EMPTY_ARRAY;
      }
    }

    return new PsiReference[]{PsiReferenceBase.createSelfReference(valuePsiElement, valuePsiElement)};
  }

  @Nullable
  private HintReferenceProvider getByTypeProvider(@Nullable PsiType valueType) {
    // A wildcard is unwrapped to its bound, so "? extends Integer" is looked up as
    // java.lang.Integer.
    final PsiClass typeClass = valueType instanceof PsiWildcardType
                               ? PsiTypesUtil.getPsiClass(((PsiWildcardType)valueType).getBound())
                               : PsiTypesUtil.getPsiClass(valueType);
    if (typeClass != null) {
      final String typeFqn = typeClass.getQualifiedName();
      // Classes without a qualified name, such as local or anonymous ones, get no provider.
      if (typeFqn != null) {
        return hintReferenceProviders.get(typeFqn);
      }
    }
    return null;
  }

  @Nullable
  private HintReferenceProvider getProvider(MetaConfigKey configKey, boolean springBoot13orHigher) {
    final String configKeyName = configKey.getName();

    // The flag acts as a gate: with true and a key outside overrideKeys, neither explicit nor
    // mapped providers are used.
    if (springBoot13orHigher && !overrideKeys.contains(configKeyName)) {
      return null;
    }

    // A provider registered directly for the key wins over an id mapping for the same key.
    final HintReferenceProvider byKey = explicitProviders.get(configKeyName);
    if (byKey != null) {
      return byKey;
    }

    final String explicitProviderId = mappings.get(configKeyName);
    if (explicitProviderId == null) {
      return null;
    }

    final HintReferenceProvider provider = builtinProviders.get(explicitProviderId);
    if (provider == null) {
      // A mapping to an unknown id is treated as a configuration error rather than as no provider.
      throw new IllegalStateException("provider id '" + explicitProviderId + "' not found, configured for " + configKey);
    }
    return provider;
  }

  private PsiReference @NotNull [] getItemHintReferences(MetaConfigKey configKey,
                                                         ItemHintType itemHintType,
                                                         PsiElement element,
                                                         List<TextRange> valueTextRanges, ProcessingContext context) {
    // KEY checks map keys against the key item hint, VALUE checks values against the value item
    // hint.
    final MetaConfigKey.ItemHint itemHint = itemHintType == ItemHintType.KEY ? configKey.getKeyItemHint() : configKey.getItemHint();
    // One reference per range, all sharing the same hint list.
    return ContainerUtil.map2Array(valueTextRanges, PsiReference.class, range -> new ItemHintPsiReference(element, range, itemHint));
  }

  /** A value (or map key) of a key whose metadata hint lists the values: it resolves to its element when it is one of them. */
  private static final class ItemHintPsiReference extends HintPsiReferenceBase {
    private final MetaConfigKey.ItemHint itemHint;

    private ItemHintPsiReference(@NotNull PsiElement element, TextRange rangeInElement, MetaConfigKey.ItemHint itemHint) {
      super(element, rangeInElement);
      this.itemHint = itemHint;
    }

    @Override
    protected @Nullable PsiElement doResolve() {
      final String value = getValue().trim();
      // The trimmed text must equal a hint value exactly, including case; "ON" does not match a
      // hint "on".
      return itemHint.getValueHints().stream().anyMatch(hint -> hint.value().equals(value)) ? getElement() : null;
    }

    @Override
    public Object @NotNull [] getVariants() {
      // The description appears in parentheses after the value, greyed, only when its short text
      // is not empty.
      return ContainerUtil.map2Array(itemHint.getValueHints(), LookupElement.class, hint -> LookupElementBuilder.create(hint.value())
        .withTailText(hint.descriptionText().getShortText().isEmpty() ? "" : " (" + hint.descriptionText().getShortText() + ")", true));
    }
  }

  @Override
  public void dispose() {
  }

  /**
   * Resolves to its own element when the text parses as the given number type, otherwise stays
   * unresolved and reports a conversion message naming the type.
   */
  public abstract static class NumberHintPsiReferenceBase extends HintPsiReferenceBase {

    /**
     * A caller may place a sanitizer under this key in the processing context to strip wrapping
     * from a value before it is parsed.
     */
    public static final Key<Function<String, String>> KEY = Key.create("NUMBER_VALUE_SANITIZER");

    private final Class<? extends Number> type;
    private final Function<String, String> unwrapFunction;

    protected NumberHintPsiReferenceBase(@NotNull PsiElement element, @NotNull TextRange rangeInElement, Class<? extends Number> type, ProcessingContext context) {
      super(element, rangeInElement);
      this.type = type;
      // Read once at construction, so the sanitizer in the context at that moment is the one used
      // on every resolve.
      this.unwrapFunction = context.get(KEY);
    }

    /**
     * Must throw NumberFormatException for text the type cannot parse; any result is discarded.
     */
    protected abstract void doDecode(String value) throws NumberFormatException;

    @Nullable
    @Override
    protected final PsiElement doResolve() {
      // Whitespace is trimmed before the sanitizer runs, so the sanitizer never sees leading or
      // trailing spaces.
      String value = getValue().trim();
      if (unwrapFunction != null) {
        value = unwrapFunction.apply(value);
      }
      // Empty text after sanitizing counts as unresolved and is not parsed.
      if (StringUtil.isEmpty(value)) {
        return null;
      }
      try {
        // With the Long subclass, "12" resolves while "12L" fails Long.decode and is left
        // unresolved.
        doDecode(value);
        return getElement();
      }
      catch (NumberFormatException e) {
        return null;
      }
    }

    @Override
    public @NotNull String getUnresolvedMessagePattern() {
      // The class name fills the message, e.g. java.lang.Double for the Double provider.
      return LocalInspectionsBundle.getPartialSpringMessage("cannot_convert", 1, type.getName());
    }
  }

  /**
   * Stands in for a whole profile expression that failed to parse: it never resolves, so the parse
   * error becomes the unresolved message, while completion comes from the delegate.
   */
  private static final class MalformedProfileExpressionPsiReference extends HintPsiReferenceBase {
    private final String message;
    private final PsiReference psiReference;

    private MalformedProfileExpressionPsiReference(@NotNull PsiElement element,
                                                   TextRange rangeInElement,
                                                   final String message, final PsiReference psiReference) {
      super(element, rangeInElement);
      this.message = message;
      this.psiReference = psiReference;
    }

    @Override
    protected @Nullable PsiElement doResolve() {
      return null;
    }

    @Override
    public Object @NotNull [] getVariants() {
      // Completion is taken from the delegate profile reference.
      return psiReference.getVariants();
    }

    @Override
    public @NotNull String getUnresolvedMessagePattern() {
      // The parser's error text is shown unchanged as the problem description.
      return message;
    }
  }
}
