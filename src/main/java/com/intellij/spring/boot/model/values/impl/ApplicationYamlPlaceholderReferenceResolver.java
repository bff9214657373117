/*
 * Maps dotted configuration keys such as a.b[0] onto YAML key-values and list items in the YAML
 * config files that a placeholder reference points at, and builds completion entries for the same
 * files. Both resolve and getVariants take the files from findConfigFiles and turn them into YAML
 * documents through VIRTUAL_FILES_TO_YAML_DOCUMENTS. resolve walks each document's top-level
 * mapping one key segment at a time. getVariants lists every key with a scalar value and every
 * scalar list item, and LOOKUP_ELEMENT_RENDERER shows each one as its qualified key and value
 * text. reportNull turns a null in a @NotNull slot into an exception.
 */
package com.intellij.spring.boot.model.values.impl;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.application.config.SpringBootPlaceholderReference;
import com.intellij.spring.boot.util.YamlUtils;
import com.intellij.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLFileType;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLPsiElement;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequence;
import org.jetbrains.yaml.psi.YAMLSequenceItem;
import org.jetbrains.yaml.psi.YAMLValue;

public class ApplicationYamlPlaceholderReferenceResolver extends ApplicationConfigPlaceholderReferenceResolver<YAMLFileType> {
  public ApplicationYamlPlaceholderReferenceResolver() {
  }

  @NotNull
  @Override
  protected List<VirtualFile> findConfigFiles(@NotNull PsiReference psiReference) {
    // Asks for files of the YML flavour of the YAML file type only; the result feeds both resolve
    // and getVariants.
    List<VirtualFile> configFiles = SpringBootPlaceholderReference.findConfigFiles(psiReference, YAMLFileType.YML);
    // Null guard for the @NotNull return: a null list fails here with an IllegalStateException
    // that names findConfigFiles.
    if (configFiles == null) {
      reportNull(1);
    }

    return configFiles;
  }

  @NotNull
  @Override
  protected Pair<List<PsiElement>, List<VirtualFile>> resolve(@NotNull List<VirtualFile> configFiles, PsiManager psiManager, String canonicalText) {
    List<PsiElement> psiElements = new ArrayList<>();
    // A file may hold several documents, and each is searched on its own, so one key can resolve
    // once per document; a document that doesn't match gives null, which neither instanceof branch
    // below accepts.
    VIRTUAL_FILES_TO_YAML_DOCUMENTS.apply(configFiles.stream(), psiManager)
                                   .map(YAMLDocument::getTopLevelValue)
                                   .map(yamlValue -> findYamlPsiElement(canonicalText, yamlValue))
                                   .forEach(yamlPsiElement -> {
                                     if (yamlPsiElement instanceof YAMLKeyValue) {
                                       YAMLKeyValue keyValue = (YAMLKeyValue)yamlPsiElement;
                                       // Only keys holding a scalar value count as a match; a key
                                       // whose value is a mapping or a list adds nothing.
                                       if (keyValue.getValue() instanceof YAMLScalar) {
                                         PsiElement keyReference = SpringBootPlaceholderReference.resolveKeyReference(keyValue);
                                         // Prefers the element that resolveKeyReference returns
                                         // for the key-value and falls back to the YAML key-value
                                         // itself when that is null.
                                         psiElements.add(Objects.requireNonNullElse(keyReference, yamlPsiElement));
                                       }
                                     } else if (yamlPsiElement instanceof YAMLSequenceItem) {
                                       YAMLSequenceItem sequenceItem = (YAMLSequenceItem)yamlPsiElement;
                                       if (sequenceItem.getValue() instanceof YAMLScalar) {
                                         PsiElement complexElement = null;
                                         // A list item sits inside a YAMLSequence, whose parent is
                                         // the key-value owning the list; that grandparent is what
                                         // gets resolved, with the item itself as the fallback.
                                         PsiElement parent = sequenceItem.getParent();
                                         if (parent != null) {
                                           PsiElement parentOfParent = parent.getParent();
                                           if (parentOfParent != null) {
                                             complexElement = SpringBootPlaceholderReference.resolveKeyReference(parentOfParent);
                                           }
                                         }

                                         psiElements.add(Objects.requireNonNullElse(complexElement, yamlPsiElement));
                                       }
                                     }
                                   });
    // Returns the matches together with the files that were searched, so the caller gets both even
    // when nothing matched.
    Pair<List<PsiElement>, List<VirtualFile>> resolved = Pair.create(psiElements, configFiles);
    if (resolved == null) {
      reportNull(3);
    }

    return resolved;
  }

  @Nullable
  private static YAMLPsiElement findYamlPsiElement(@NotNull String canonicalText, @Nullable YAMLValue yamlValue) {
    if (canonicalText == null) {
      reportNull(4);
    }

    // Blank or whitespace-only text resolves to nothing before any splitting happens.
    if (!StringUtil.isEmptyOrSpaces(canonicalText)) {
      // String.split drops trailing empty parts, so "a." gives ["a"] and "." gives an empty array,
      // which the length check below catches.
      String[] tokens = canonicalText.split("\\.");
      if (tokens.length == 0) {
        return null;
      } else {
        for(int i = 0; i < tokens.length; ++i) {
          // Each segment must step into a mapping; reaching a scalar or list before the last
          // segment, or a null top-level value, ends the search with null.
          if (!(yamlValue instanceof YAMLMapping)) {
            return null;
          }

          YAMLMapping mapping = (YAMLMapping)yamlValue;
          Pair<Integer, String> indexKey = getIndexKey(tokens[i]);
          YAMLKeyValue keyValueByKey = mapping.getKeyValueByKey(indexKey.second);
          if (keyValueByKey == null) {
            return null;
          }

          // A segment with an index, e.g. "servers[1]", first finds key "servers" and then needs a
          // list with at least two items, returning item 1 if this is the last segment.
          if (indexKey.first >= 0) {
            YAMLValue childYamlValue = keyValueByKey.getValue();
            if (!(childYamlValue instanceof YAMLSequence)) {
              return null;
            }

            YAMLSequence yamlSequence = (YAMLSequence)childYamlValue;
            List<YAMLSequenceItem> items = yamlSequence.getItems();
            if (items.size() <= indexKey.first) {
              return null;
            }

            YAMLSequenceItem sequenceItem = items.get(indexKey.first);
            if (i + 1 == tokens.length) {
              return sequenceItem;
            }

            // Descends into the item's value, so "servers[1].host" then looks up "host" in the
            // mapping held by item 1.
            yamlValue = sequenceItem.getValue();
          } else {
            if (i + 1 == tokens.length) {
              return keyValueByKey;
            }

            yamlValue = keyValueByKey.getValue();
          }
        }

        // Every pass through the loop either returns or moves on, and the last segment always
        // returns, so the loop cannot finish normally once tokens is non-empty.
        throw new IllegalStateException();
      }
    } else {
      return null;
    }
  }

  @NotNull
  private static Pair<Integer, String> getIndexKey(String key) {
    // -1 means the segment has no usable index; the key is then used unchanged.
    int index = -1;
    if (key.endsWith("]")) {
      int start = key.indexOf("[");
      if (start >= 0) {
        String intString = key.substring(start + 1, key.length() - 1);
        // Only a whole, optionally signed integer between the brackets is taken: "list[2]" gives
        // (2, "list"), while "list[x]" and "list[1][2]" stay (-1, whole text). "list[-1]" gives
        // (-1, "list"), which findYamlPsiElement treats as the plain key "list". Digits too large
        // for an int make parseInt throw NumberFormatException.
        if (intString.matches("-?\\d+")) {
          index = Integer.parseInt(intString);
          key = key.substring(0, start);
        }
      }
    }

    Pair<Integer, String> indexKey = Pair.create(index, key);
    if (indexKey == null) {
      reportNull(5);
    }

    return indexKey;
  }

  public boolean isProperty(@NotNull PsiElement psiElement) {
    if (psiElement == null) {
      reportNull(6);
    }

    // Both kinds of element that resolve can return as a fallback count as properties.
    return psiElement instanceof YAMLKeyValue || psiElement instanceof YAMLSequenceItem;
  }

  @Nullable
  public String getFoldingValue(@NotNull PsiReference reference) {
    if (reference == null) {
      reportNull(10);
    }

    throw new UnsupportedOperationException();
  }

  @NotNull
  @Override
  protected List<LookupElement> getVariants(@NotNull List<VirtualFile> configFiles, @NotNull PsiManager psiManager) {
    if (configFiles == null) {
      reportNull(7);
    }

    if (psiManager == null) {
      reportNull(8);
    }

    // The callback returns true for every key-value it is handed.
    List<LookupElement> result = new ArrayList<>();
    VIRTUAL_FILES_TO_YAML_DOCUMENTS.apply(configFiles.stream(), psiManager).forEach((yamlDocument) -> {
      YamlUtils.processYamlDocument(yamlDocument, (given) -> {
        YAMLKeyValue yamlKeyValue = given;
        YAMLValue yamlValue = yamlKeyValue.getValue();
        String qualifiedKey;
        if (yamlValue instanceof YAMLScalar) {
          qualifiedKey = YamlUtils.getQualifiedConfigKeyName(yamlKeyValue);
          // A scalar-valued key gives one entry whose lookup string is its full dotted key name.
          result.add(LookupElementBuilder.create(yamlKeyValue, qualifiedKey).withRenderer(LOOKUP_ELEMENT_RENDERER));
        } else if (yamlValue instanceof YAMLSequence) {
          qualifiedKey = YamlUtils.getQualifiedConfigKeyName(yamlKeyValue);
          Iterator<YAMLSequenceItem> itemIterator = ((YAMLSequence)yamlValue).getItems().iterator();

          while(itemIterator.hasNext()) {
            YAMLSequenceItem yamlSequenceItem = itemIterator.next();
            if (yamlSequenceItem.getValue() instanceof YAMLScalar) {
              // Each scalar item of a list gets its own entry with its position appended, so a key
              // "servers" holding [a, b] gives "servers[0]" and "servers[1]"; items that are
              // mappings or lists are skipped.
              result.add(LookupElementBuilder.create(yamlSequenceItem, qualifiedKey + "[" + yamlSequenceItem.getItemIndex() + "]").withRenderer(LOOKUP_ELEMENT_RENDERER));
            }
          }
        }

        return true;
      }, false);
    });
    if (result == null) {
      reportNull(9);
    }

    return result;
  }

  private static void reportNull(int paramIndex) {
    String messageFormat;
    int argCount;
    switch(paramIndex) {
      case 1:
      case 3:
      case 5:
      case 9:
        messageFormat = "@NotNull method %s.%s must not return null";
        break;
      default:
        messageFormat = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
    }

    switch(paramIndex) {
      case 1:
      case 3:
      case 5:
      case 9:
        argCount = 2;
        break;
      default:
        argCount = 3;
    }

    Object[] args = new Object[argCount];
    switch(paramIndex) {
      case 1:
      case 3:
      case 5:
      case 9:
        args[0] = "com/intellij/spring/boot/model/values/impl/ApplicationYamlPlaceholderReferenceResolver";
        break;
      case 2:
      case 7:
        args[0] = "configFiles";
        break;
      case 4:
        args[0] = "canonicalText";
        break;
      case 6:
        args[0] = "psiElement";
        break;
      case 8:
        args[0] = "psiManager";
        break;
      case 10:
        args[0] = "reference";
        break;
      default:
        args[0] = "psiReference";
    }

    switch(paramIndex) {
      case 1:
        args[1] = "findConfigFiles";
        break;
      case 3:
        args[1] = "resolve";
        break;
      case 5:
        args[1] = "getIndexKey";
        break;
      case 9:
        args[1] = "getVariants";
        break;
      default:
        args[1] = "com/intellij/spring/boot/model/values/impl/ApplicationYamlPlaceholderReferenceResolver";
    }

    // Return checks fill only two arguments, so this third slot is left out for them to match
    // their shorter message format.
    switch(paramIndex) {
      case 1:
      case 3:
      case 5:
      case 9:
        break;
      case 2:
        args[2] = "resolve";
        break;
      case 4:
        args[2] = "findYamlPsiElement";
        break;
      case 6:
        args[2] = "isProperty";
        break;
      case 7:
      case 8:
        args[2] = "getVariants";
        break;
      case 10:
        args[2] = "getFoldingValue";
        break;
      default:
        args[2] = "findConfigFiles";
    }

    String message = String.format(messageFormat, args);
    switch(paramIndex) {
      case 1:
      case 3:
      case 5:
      case 9:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  /**
   * Draws each lookup entry from a pair of qualified key and value text, handing the drawing
   * itself to the shared renderElement of the base resolver.
   */
  public static final LookupElementRenderer<LookupElement> LOOKUP_ELEMENT_RENDERER = new LookupElementRenderer<LookupElement>() {
    public void renderElement(LookupElement lookupElement, LookupElementPresentation lookupElementPresentation) {
      Object object = lookupElement.getObject();
      Pair<String, String> presentationText;
      if (object instanceof YAMLKeyValue) {
        YAMLKeyValue yamlKeyValue = (YAMLKeyValue)object;
        presentationText = Pair.create(YamlUtils.getQualifiedConfigKeyName(yamlKeyValue), YamlUtils.getValuePresentationText(yamlKeyValue));
      } else if (object instanceof YAMLSequenceItem) {
        YAMLSequenceItem yamlSequenceItem = (YAMLSequenceItem)object;
        // A list item has no key of its own, so the key name comes from the nearest enclosing
        // key-value and the item index is appended, matching the lookup strings getVariants
        // builds.
        YAMLKeyValue parentNode = PsiTreeUtil.getParentOfType(yamlSequenceItem, YAMLKeyValue.class);
        presentationText = Pair.create(YamlUtils.getQualifiedConfigKeyName(parentNode) + "[" + yamlSequenceItem.getItemIndex() + "]", YamlUtils.getValuePresentationText(yamlSequenceItem));
      } else {
        // Objects of any other type get empty key and value text.
        presentationText = Pair.create("", "");
      }

      // The cast holds for the entries built in getVariants, whose objects are always a
      // YAMLKeyValue or a YAMLSequenceItem.
      ApplicationConfigPlaceholderReferenceResolver.renderElement((PsiElement)object, lookupElementPresentation, presentationText);
    }
  };
  /**
   * Files with no PSI file or whose PSI file isn't YAML are dropped by the cast-then-filter step,
   * and the rest are flattened into their documents in file order.
   */
  private static final BiFunction<Stream<VirtualFile>, PsiManager, Stream<YAMLDocument>> VIRTUAL_FILES_TO_YAML_DOCUMENTS = (virtualFiles, psiManager) -> {
    return virtualFiles.map((f) -> {
      return ObjectUtils.tryCast(psiManager.findFile(f), YAMLFile.class);
    }).filter(Objects::nonNull).flatMap((yamlFile) -> {
      return yamlFile.getDocuments().stream();
    });
  };
}
