// Stand-in for the host IDE's YAML PSI: a YAML file read by SnakeYAML into documents, mappings, key-values,
// sequences and scalars that know their place in the text, each with its node, keys, scalars' text and line indents as tokens.
// The PSI is read-only.
package org.jetbrains.yaml.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.psi.impl.source.TextRangePsiElement;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.yaml.YAMLElementType;
import org.jetbrains.yaml.YAMLLanguage;
import org.jetbrains.yaml.YAMLTokenTypes;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLPsiElement;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequence;
import org.jetbrains.yaml.psi.YAMLSequenceItem;
import org.jetbrains.yaml.psi.YAMLValue;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;
import org.yaml.snakeyaml.scanner.ScannerException;

/**
 * In this stub the tree is built once, by SnakeYAML, when the file is made. The plugin's own lexer
 * and parser instead build a tree over the whole text, with error elements where the text is not
 * valid YAML. Here, text after a parse error that the key recovery does not handle gets no
 * elements at all.
 */
public final class YAMLFileImpl extends PsiPlainTextFileImpl implements YAMLFile {
  /** The node types of the file's elements; a key and the text of a scalar are tokens of YAMLTokenTypes' types. */
  private static final IElementType DOCUMENT = new YAMLElementType("Document"), MAPPING = new YAMLElementType("Mapping"),
    KEY_VALUE_PAIR = new YAMLElementType("Key value pair"), SEQUENCE = new YAMLElementType("Sequence"),
    SEQUENCE_ITEM = new YAMLElementType("Sequence item"), SCALAR = new YAMLElementType("Scalar");

  private final String myText;

  public YAMLFileImpl(Project project, VirtualFile virtualFile, String text) {
    super(project, virtualFile, text, YAMLLanguage.INSTANCE);
    myText = text;
    read(text);
  }

  /**
   * Reads the documents of the text; a line's key without its colon (as completion's dummy identifier leaves one) is read
   * as a plain scalar of the mapping that holds it, past the indent (and as a comment while SnakeYAML reads the rest).
   */
  private void read(String text) {
    myChildren.clear();
    try {
      for (Node node : new Yaml().composeAll(new StringReader(text))) {
        Document document = new Document(this, range(node));
        document.addChild(value(document, node));
        myChildren.add(document);
      }
    }
    catch (ScannerException e) {
      if (!"while scanning a simple key".equals(e.getContext()) || text.charAt(e.getContextMark().getIndex()) == '#') return;
      int start = e.getContextMark().getIndex();
      read(text.substring(0, start) + '#' + text.substring(start + 1));
      int end = text.indexOf('\n', start) < 0 ? text.length() : text.indexOf('\n', start);
      TextRange range = new TextRange(start, myText.substring(0, end).stripTrailing().length());
      PsiElement mapping = findElementAt(start);
      while (mapping != null && !(mapping instanceof Mapping && column(mapping.getTextOffset()) <= column(start))) mapping = mapping.getParent();
      if (mapping == null) return;
      Scalar scalar = new Scalar(this, mapping, range, range.substring(myText));
      scalar.addChild(new TextRangePsiElement(this, scalar, range, YAMLTokenTypes.TEXT));
      int index = (int)Arrays.stream(mapping.getChildren()).filter(child -> child.getTextOffset() < start).count();
      ((Mapping)mapping).addChild(index, scalar);
      indent((Mapping)mapping, start, index);
    }
    catch (RuntimeException e) {
      // the file is not valid YAML: the documents read before the error stay
    }
  }

  /** The node's text, trailing white space (the line ends SnakeYAML counts in) left out. */
  private TextRange range(Node node) {
    int start = node.getStartMark().getIndex();
    int end = Math.max(start, node.getEndMark().getIndex());
    while (end > start && Character.isWhitespace(myText.charAt(end - 1))) end--;
    return new TextRange(start, end);
  }

  private int column(int offset) {
    return offset - myText.lastIndexOf('\n', offset - 1) - 1;
  }

  /** The white space before the offset where it begins its line: the host lexer's indent token, put among the element's children. */
  private void indent(Element element, int offset, int index) {
    if (column(offset) > 0 && myText.substring(offset - column(offset), offset).isBlank()) {
      element.addChild(index, new TextRangePsiElement(this, element, new TextRange(offset - column(offset), offset), YAMLTokenTypes.INDENT));
    }
  }

  private YAMLValue value(PsiElement parent, Node node) {
    if (node instanceof MappingNode mapping) {
      Mapping result = new Mapping(this, parent, range(mapping));
      for (NodeTuple tuple : mapping.getValue()) {
        Node key = tuple.getKeyNode();
        Node value = tuple.getValueNode();
        boolean empty = value instanceof ScalarNode scalar && scalar.getValue().isEmpty() && value.getStartMark().getIndex() == value.getEndMark().getIndex();
        KeyValue keyValue = new KeyValue(this, result, new TextRange(key.getStartMark().getIndex(),
                                                                    empty ? key.getEndMark().getIndex() + 1 : range(value).getEndOffset()),
                                         key instanceof ScalarNode scalarKey ? scalarKey.getValue() : "");
        keyValue.addChild(new TextRangePsiElement(this, keyValue, range(key), YAMLTokenTypes.SCALAR_KEY));
        if (!empty) indent(keyValue, value.getStartMark().getIndex(), 1);
        if (!empty) keyValue.addChild(value(keyValue, value));
        if (result.getChildren().length > 0) indent(result, key.getStartMark().getIndex(), result.getChildren().length);
        result.addChild(keyValue);
      }
      return result;
    }
    if (node instanceof SequenceNode sequence) {
      Sequence result = new Sequence(this, parent, range(sequence));
      for (Node item : sequence.getValue()) {
        int dash = myText.lastIndexOf('-', item.getStartMark().getIndex());
        SequenceItem sequenceItem = new SequenceItem(this, result, new TextRange(dash < range(sequence).getStartOffset() ? item.getStartMark().getIndex() : dash,
                                                                                range(item).getEndOffset()));
        sequenceItem.addChild(value(sequenceItem, item));
        result.addChild(sequenceItem);
      }
      return result;
    }
    ScalarNode scalar = (ScalarNode)node;
    Scalar result = new Scalar(this, parent, range(scalar), scalar.getValue());
    result.addChild(new TextRangePsiElement(this, result, range(scalar), YAMLTokenTypes.TEXT));
    return result;
  }

  @Override
  public List<YAMLDocument> getDocuments() {
    return myChildren.stream().map(YAMLDocument.class::cast).toList();
  }










  @Override
  public String toString() {
    return "YAMLFile:" + getName();
  }

  /** An element of the file whose children the reading adds. */
  static class Element extends TextRangePsiElement implements YAMLPsiElement {
    Element(PsiFile file, PsiElement parent, TextRange range, IElementType type) {
      super(file, parent, range, type);
    }

    void addChild(PsiElement child) {
      myChildren.add(child);
    }

    void addChild(int index, PsiElement child) {
      myChildren.add(index, child);
    }

    <T> List<T> childrenOf(Class<T> kind) {
      return myChildren.stream().filter(kind::isInstance).map(kind::cast).toList();
    }

    static UnsupportedOperationException readOnly() {
      return new UnsupportedOperationException("the stand-in's YAML PSI is read-only");
    }
  }

  static final class Document extends Element implements YAMLDocument {
    Document(PsiFile file, TextRange range) {
      super(file, file, range, DOCUMENT);
    }

    @Override
    public YAMLValue getTopLevelValue() {
      List<YAMLValue> values = childrenOf(YAMLValue.class);
      return values.isEmpty() ? null : values.get(0);
    }
  }

  static final class Mapping extends Element implements YAMLMapping {
    Mapping(PsiFile file, PsiElement parent, TextRange range) {
      super(file, parent, range, MAPPING);
    }

    @Override
    public Collection<YAMLKeyValue> getKeyValues() {
      return childrenOf(YAMLKeyValue.class);
    }

    @Override
    public void putKeyValue(YAMLKeyValue keyValueToAdd) {
      // Throws in this stub. The plugin's mapping instead adds the pair to its tree, or replaces
      // the value of the pair that has the same key.
      throw readOnly();
    }

    @Override
    public void deleteKeyValue(YAMLKeyValue keyValueToDelete) {
      // Throws in this stub. The plugin instead removes the pair from the mapping's tree.
      throw readOnly();
    }
  }

  static final class KeyValue extends Element implements YAMLKeyValue {
    private final String myKey;

    KeyValue(PsiFile file, PsiElement parent, TextRange range, String key) {
      super(file, parent, range, KEY_VALUE_PAIR);
      myKey = key;
    }

    @Override
    public PsiElement getKey() {
      return myChildren.get(0);
    }

    @Override
    public String getKeyText() {
      return myKey;
    }

    @Override
    public YAMLValue getValue() {
      List<YAMLValue> values = childrenOf(YAMLValue.class);
      return values.isEmpty() ? null : values.get(0);
    }

    @Override
    public void setValue(YAMLValue value) {
      // Throws in this stub. The plugin instead puts the given value into the tree in place of the
      // pair's old value.
      throw readOnly();
    }
  }

  static final class Sequence extends Element implements YAMLSequence {
    Sequence(PsiFile file, PsiElement parent, TextRange range) {
      super(file, parent, range, SEQUENCE);
    }

    @Override
    public List<YAMLSequenceItem> getItems() {
      return childrenOf(YAMLSequenceItem.class);
    }
  }

  static final class SequenceItem extends Element implements YAMLSequenceItem {
    SequenceItem(PsiFile file, PsiElement parent, TextRange range) {
      super(file, parent, range, SEQUENCE_ITEM);
    }

    @Override
    public YAMLValue getValue() {
      List<YAMLValue> values = childrenOf(YAMLValue.class);
      return values.isEmpty() ? null : values.get(0);
    }
  }

  static final class Scalar extends Element implements YAMLScalar, PsiLanguageInjectionHost {
    private final String myValue;

    Scalar(PsiFile file, PsiElement parent, TextRange range, String value) {
      super(file, parent, range, SCALAR);
      myValue = value;
    }

    @Override
    public String getTextValue() {
      return myValue;
    }

    @Override
    public boolean isMultiline() {
      return getText().contains("\n");
    }
  }
}
