/*
 * Builds a file-based index over XML files whose keys are the bean names a Spring beans file
 * declares, with no value per key. The indexer skips any file whose root element's local name is
 * not beans. Otherwise it walks the whole element tree from the root, adding bean ids, split name
 * lists, alias names and the ids of custom-namespace elements. Keys are stored as the enum ordinal
 * followed by the name text, and values store nothing.
 */
package com.intellij.spring.core.analysis.services.models.index;

import com.intellij.ide.highlighter.XmlFileType;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.indexing.DataIndexer;
import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.io.DataExternalizer;
import com.intellij.util.io.KeyDescriptor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Indexes the beans of Spring XML configuration files (files whose root is a {@code beans}
 * element): each key is the kind of the entry and its text, e.g. (BEAN_NAME, "dataSource").
 */
public final class SpringXmlBeansIndex extends FileBasedIndexExtension<Pair<SpringBeanIndexType, String>, Void> {
  public static final ID<Pair<SpringBeanIndexType, String>, Void> NAME = ID.create("SpringXmlBeansIndex");

  private static final String BEANS = "beans";
  private static final String BEAN = "bean";
  private static final String ALIAS = "alias";

  @Override
  public @NotNull ID<Pair<SpringBeanIndexType, String>, Void> getName() {
    return NAME;
  }

  @Override
  public @NotNull DataIndexer<Pair<SpringBeanIndexType, String>, Void, FileContent> getIndexer() {
    return inputData -> {
      Map<Pair<SpringBeanIndexType, String>, Void> result = new HashMap<>();
      PsiFile psiFile = inputData.getPsiFile();
      if (!(psiFile instanceof XmlFile xmlFile)) return result;
      XmlTag rootTag = xmlFile.getRootTag();
      // Local names are compared, so a prefixed root such as b:beans still qualifies. A missing
      // root, or any other root, yields an empty map and so no keys for the file.
      if (rootTag == null || !BEANS.equals(rootTag.getLocalName())) return result;
      // The root is passed twice: once to fix the namespace that custom elements are compared
      // against, and once as the first tag to walk.
      collect(rootTag, rootTag, result);
      return result;
    };
  }

  private static void collect(@NotNull XmlTag rootTag, @NotNull XmlTag tag, @NotNull Map<Pair<SpringBeanIndexType, String>, Void> result) {
    for (XmlTag subTag : tag.getSubTags()) {
      String localName = subTag.getLocalName();
      if (BEAN.equals(localName)) {
        addName(subTag.getAttributeValue("id"), result);
        String names = subTag.getAttributeValue("name");
        if (names != null) {
          // The name attribute may list several names, so "a, b;c" splits into a, b and c. A
          // leading separator yields an empty first piece, which addName drops.
          for (String name : names.split("[,; ]+")) addName(name, result);
        }
      }
      else if (ALIAS.equals(localName)) {
        // For an alias element only its alias attribute is indexed, not the name it points to.
        addName(subTag.getAttributeValue("alias"), result);
      }
      // An element of a custom namespace (not the root's) among the beans declares a bean by its id: a channel, a job...
      else if (BEANS.equals(tag.getLocalName()) && !rootTag.getNamespace().equals(subTag.getNamespace())) {
        // The check is on the parent tag, so only elements directly under a beans element (the
        // root or a nested beans) are indexed by id. Such elements inside a bean are walked but
        // not indexed.
        addName(subTag.getAttributeValue("id"), result);
      }
      // Nested beans (inner beans, beans of profiles) are beans too.
      collect(rootTag, subTag, result);
    }
  }

  private static void addName(String name, @NotNull Map<Pair<SpringBeanIndexType, String>, Void> result) {
    // Names are trimmed before use, and null or blank ones are skipped. Since every value is null
    // the map acts as a set, so a name declared twice in a file gives one key.
    if (name != null && !name.trim().isEmpty()) result.put(Pair.create(SpringBeanIndexType.BEAN_NAME, name.trim()), null);
  }

  @Override
  public @NotNull KeyDescriptor<Pair<SpringBeanIndexType, String>> getKeyDescriptor() {
    return new KeyDescriptor<>() {
      @Override
      public void save(@NotNull DataOutput out, Pair<SpringBeanIndexType, String> value) throws IOException {
        // The ordinal is written rather than the constant's name, so read depends on the enum
        // constants keeping their order.
        out.writeInt(value.first.ordinal());
        out.writeUTF(value.second);
      }

      @Override
      public Pair<SpringBeanIndexType, String> read(@NotNull DataInput in) throws IOException {
        SpringBeanIndexType type = SpringBeanIndexType.values()[in.readInt()];
        return Pair.create(type, in.readUTF());
      }
    };
  }

  @Override
  public @NotNull DataExternalizer<Void> getValueExternalizer() {
    // Values carry no data: save writes nothing and read returns null, matching the null each key
    // is stored with.
    return new DataExternalizer<>() {
      @Override
      public void save(@NotNull DataOutput out, Void value) {
      }

      @Override
      public Void read(@NotNull DataInput in) {
        return null;
      }
    };
  }

  @Override
  public int getVersion() {
    // The platform rebuilds the index when this number changes, so a change to what is indexed or
    // to the key format needs a new number.
    return 1;
  }

  @Override
  public @NotNull FileBasedIndex.InputFilter getInputFilter() {
    // Only files of the XML file type reach the indexer. dependsOnFileContent returning true is
    // what lets the indexer read each file's PSI.
    return new DefaultFileTypeSpecificInputFilter(XmlFileType.INSTANCE);
  }

  @Override
  public boolean dependsOnFileContent() {
    return true;
  }
}
