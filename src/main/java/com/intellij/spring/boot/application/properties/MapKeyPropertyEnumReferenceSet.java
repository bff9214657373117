/*
 * Splits a dotted Spring Boot property key on '.' and creates one reference per segment, choosing
 * between MapKeyPropertyReference and MapKeyEnumReference by the kind of metadata key. Each
 * reference keeps its index and this set, so it can reach its predecessor and the key and value
 * classes derived from the metadata key. All references are built in the constructor.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.psi.codeStyle.PropertiesCodeStyleSettings;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.DelimitedListProcessor;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKey;
import com.intellij.util.SmartList;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class MapKeyPropertyEnumReferenceSet {

  @NotNull
  private final PsiElement myElement;
  private final SpringBootApplicationMetaConfigKey myKey;
  private final List<MyReference> myReferences;


  MapKeyPropertyEnumReferenceSet(@NotNull PsiElement element, String text, int offset, SpringBootApplicationMetaConfigKey key) {
    // The list must exist before parse runs, because the parser appends to it and reads earlier
    // entries back.
    myReferences = new SmartList<>();
    myElement = element;
    myKey = key;
    // Only indexed keys and enum-map keys are supported; the parser branches on exactly these two
    // kinds.
    assert myKey.isIndexedType() || myKey.isEnumMapType() : key;
    parse(text, offset);

  }

  private void parse(String text, final int offset) {
    new DelimitedListProcessor(".") {

      private int index = 0;


      @Override
      protected void processToken(int start, int end, boolean delimitersOnly) {

        // Token positions are relative to text; shifting by offset places them in the element,
        // e.g. token "b" of "a.b" with offset 5 becomes 7..8.
        TextRange range = TextRange.create(start, end).shiftRight(offset);
        if (myKey.isIndexedType()) {
          parseIndexed(range);
        } else {
          parseEnumMap(range);
        }

        // Each token adds exactly one reference, so index always equals the list position of the
        // reference just added, which getReference(index - 1) relies on.
        index++;
      }


      private void parseIndexed(TextRange range) {
        myReferences.add(new MapKeyPropertyReference(getElement(), range, MapKeyPropertyEnumReferenceSet.this, index));
      }

      private void parseEnumMap(TextRange range) {
        // The first segment of an enum-map key is the enum key and the second a property; from the
        // third on, a segment is an enum constant only when the previous segment is a property
        // reference whose key class is an enum.
        if (index == 0) {
          myReferences.add(new MapKeyEnumReference(getElement(), range, MapKeyPropertyEnumReferenceSet.this, 0));
        } else if (index == 1) {
          myReferences.add(new MapKeyPropertyReference(getElement(), range, MapKeyPropertyEnumReferenceSet.this, 1));
        } else {
          MyReference previousReference = getReference(index - 1);
          PsiClass previousKeyClass = previousReference.getKeyClass();
          if (previousKeyClass != null && previousKeyClass.isEnum() && previousReference instanceof MapKeyPropertyReference) {
            myReferences.add(new MapKeyEnumReference(getElement(), range, MapKeyPropertyEnumReferenceSet.this, index));
          } else {
            myReferences.add(new MapKeyPropertyReference(getElement(), range, MapKeyPropertyEnumReferenceSet.this, index));
          }
        }
      }
    }.processText(text);
  }

  private PsiClass getKeyClass() {
    return myKey.getMapKeyType();
  }

  @Nullable
  private PsiClass getValueClass() {
    if (isEnumMapKey()) {
      PsiClassType mapValueType = myKey.getMapValueType();
      // A List value type contributes its element class, e.g. a map value List<Foo> gives Foo; any
      // other value type gives its own class.
      PsiClass listType = getTypeParameterClass(mapValueType, CommonClassNames.JAVA_UTIL_LIST, 0);
      if (listType != null) {
        return listType;
      }
      return PsiTypesUtil.getPsiClass(mapValueType);
    } else {
      PsiType type = myKey.getType();
      assert type != null;
      // For indexed keys the value class is the first type argument of the key's own type, which
      // must therefore be a parameterized class type.
      PsiType parameter = ((PsiClassType)type).getParameters()[0];
      return PsiTypesUtil.getPsiClass(parameter);
    }
  }


  @NotNull
  private PsiElement getElement() {
    return myElement;
  }

  private MyReference getReference(int index) {
    return myReferences.get(index);
  }

  private boolean isEnumMapKey() {
    return myKey.isEnumMapType();
  }

  private boolean allowArbitraryKeys() {
    return !myKey.isIndexedType();
  }

  public PsiReference[] getReferences() {
    // Builds a new array on each call, holding only the references added so far.
    return myReferences.toArray(new PsiReference[myReferences.size()]);
  }

  static @Nullable PsiClass getTypeParameterClass(@Nullable PsiType type, @NotNull String requiredBaseClass, int index) {
    if (type instanceof PsiClassType) {
      if (InheritanceUtil.isInheritor(type, requiredBaseClass)) {
        PsiType[] parameters = ((PsiClassType)type).getParameters();
        // Returns null for a raw type or one with too few type arguments; index 0 needs at least
        // one argument.
        if (parameters.length < index + 1) {
          return null;
        }
        PsiType parameterType = parameters[index];
        return PsiTypesUtil.getPsiClass(parameterType);
      }
    }
    return null;
  }


  abstract static class MyReference extends PsiReferenceBase<PsiElement> {

    private final MapKeyPropertyEnumReferenceSet myReferenceSet;
    private final int myIndex;

    protected MyReference(PsiElement element, TextRange textRange, MapKeyPropertyEnumReferenceSet referenceSet, int index) {
      super(element, textRange);
      myReferenceSet = referenceSet;
      myIndex = index;
      // Runs after super so getValue reads the initial range; a segment like "items[0]" starting
      // at 10 is narrowed to 10..15, covering only "items".
      adjustTextRangeForIndexAccess(textRange);
    }

    private void adjustTextRangeForIndexAccess(TextRange textRange) {
      final String elementText = getValue();
      if (hasIndexedAccess(elementText)) {
        setRangeInElement(TextRange.create(0, elementText.indexOf("[")).shiftRight(textRange.getStartOffset()));
      }
    }


    private static boolean hasIndexedAccess(String value) {
      return StringUtil.endsWithChar(value, ']') && StringUtil.containsChar(value, '[');
    }


    @Nullable
    protected abstract PsiClass getValueClass();

    @Nullable
    protected PsiClass getInitialValueClass() {
      return myReferenceSet.getValueClass();
    }


    @Nullable
    protected abstract PsiClass getKeyClass();

    @Nullable
    protected PsiClass getInitialKeyClass() {
      return myReferenceSet.getKeyClass();
    }

    protected boolean allowArbitraryKeys() {
      return myReferenceSet.allowArbitraryKeys();
    }

    protected boolean isFirst() {
      return myIndex == 0;
    }

    protected boolean isLast() {
      // Compares against the current list size, so the answer is meaningful only after parsing has
      // finished.
      return myReferenceSet.getReferences().length - 1 == myIndex;
    }

    protected MyReference getPrevious() {
      // Must not be called on the first reference, where the index would be -1.
      return myReferenceSet.getReference(myIndex - 1);
    }

    protected final char getKeyValueDelimiter() {
      // The delimiter comes from the project's properties code style settings, so it follows the
      // separator configured there.
      return PropertiesCodeStyleSettings.getInstance(getElement().getProject()).KEY_VALUE_DELIMITER;
    }

    protected boolean isEnumMapKey() {
      return myReferenceSet.isEnumMapKey();
    }

  }
}
