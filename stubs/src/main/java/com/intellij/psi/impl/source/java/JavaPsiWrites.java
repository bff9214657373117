// Stand-in for the host IDE's Java PSI changes: a change is an edit of the file's document, then committed (the file read again); an element read before stands for the one at its place now.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiPackageStatement;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class JavaPsiWrites {
  /** A single-type or on-demand import, static or not, on a line of its own: the imported name is group 2. */
  private static final Pattern IMPORT = Pattern.compile("(?m)^import\\s+(static\\s+)?([\\w.]+(?:\\.\\*)?)\\s*;[ \\t]*\\n?");

  private JavaPsiWrites() {
  }

  /** The element of the latest reading of its file that stands where it stood: the innermost of its class around its start. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T current(T element) {
    if (!(element.getContainingFile() instanceof PsiJavaFileImpl file) || file.latest() == file) return element;
    if (element == file) return (T)file.latest();
    return (T)at(file.latest(), file.offsetInLatest(element.getTextRange().getStartOffset()), element.getClass());
  }

  /** The innermost element of the kind around the offset of the file. */
  static <T> T at(PsiFile file, int offset, Class<T> kind) {
    for (PsiElement element = file.findElementAt(offset); element != null; element = element.getParent()) {
      if (kind.isInstance(element)) return kind.cast(element);
    }
    throw new IncorrectOperationException("no " + kind.getSimpleName() + " at " + offset + " of " + file.getName());
  }

  /** Replaces the range of the latest reading of the file by the text; answers the file read again. */
  public static PsiJavaFileImpl edit(PsiElement inFile, int start, int end, String text) {
    PsiJavaFileImpl file = ((PsiJavaFileImpl)inFile.getContainingFile()).latest();
    PsiDocumentManager manager = PsiDocumentManager.getInstance(file.getProject());
    Document document = manager.getDocument(file);
    document.replaceString(start, end, text);
    manager.commitDocument(document);
    return file.latest();
  }

  /** Deletes the element with the white space after it; a parameter of a list with the comma that parts it from the next or the one before. */
  static void delete(PsiElement element) {
    PsiElement current = current(element);
    String text = current.getContainingFile().getText();
    int start = current.getTextRange().getStartOffset();
    int end = current.getTextRange().getEndOffset();
    while (end < text.length() && Character.isWhitespace(text.charAt(end))) end++;
    if (current.getParent() instanceof PsiParameterList && end < text.length() && text.charAt(end) == ',') {
      for (end++; end < text.length() && Character.isWhitespace(text.charAt(end)); end++);
    }
    else if (current.getParent() instanceof PsiParameterList && text.substring(0, start).strip().endsWith(",")) start = text.lastIndexOf(',', start);
    edit(current, start, end, "");
  }

  /** The type as the element's file writes it: each class by its short name, imported, or qualified where another class of the name is imported. */
  static String typeText(PsiElement inFile, PsiType type) {
    if (type instanceof PsiArrayType array) return typeText(inFile, array.getComponentType()) + "[]";
    PsiClass aClass = type instanceof PsiClassType classType ? classType.resolve() : null;
    String name = aClass == null ? null : aClass.getQualifiedName();
    if (name == null) return type.getPresentableText();
    boolean imported = name.startsWith("java.lang.") && name.indexOf('.', 10) < 0 || addImport(inFile, name);
    PsiType[] arguments = ((PsiClassType)type).getParameters();
    return (imported ? aClass.getName() : name) +
           (arguments.length == 0 ? "" : Arrays.stream(arguments).map(argument -> typeText(inFile, argument)).collect(Collectors.joining(", ", "<", ">")));
  }

  /** Writes the annotation in front of the declaration's modifiers, on a line of its own where the declaration starts one. */
  static PsiAnnotation addAnnotation(PsiElement modifierList, String qualifiedName) {
    PsiElement owner = current(modifierList.getParent());
    PsiElement current = owner instanceof PsiPackageStatement statement ? statement.getAnnotationList() : ((PsiModifierListOwner)owner).getModifierList();
    int start = current.getTextRange().getStartOffset();
    String text = current.getContainingFile().getText();
    int lineStart = text.lastIndexOf('\n', start - 1) + 1;
    String indent = text.substring(lineStart, start);
    PsiJavaFileImpl file = edit(current, start, start, "@" + qualifiedName + (indent.isBlank() ? "\n" + indent : " "));
    return at(file, start, PsiAnnotation.class);
  }

  /** Sets the attribute's value to the text: replaces the value written, else adds the attribute. */
  static PsiElement setAttribute(PsiAnnotation annotation, String name, String value) {
    PsiAnnotation current = current(annotation);
    PsiElement written = (PsiElement)current.findDeclaredAttributeValue(name);
    TextRange parameters = current.getParameterList().getTextRange();
    String pair = (name == null ? "" : name + " = ") + value;
    if (written != null) edit(current, written.getTextRange().getStartOffset(), written.getTextRange().getEndOffset(), value);
    else if (parameters.isEmpty()) edit(current, parameters.getStartOffset(), parameters.getStartOffset(), "(" + pair + ")");
    else edit(current, parameters.getEndOffset() - 1, parameters.getEndOffset() - 1, (current.getParameterList().getAttributes().length > 0 ? ", " : "") + pair);
    return (PsiElement)current(annotation).findDeclaredAttributeValue(name);
  }

  /** Writes the annotations in the element by their short names, imported, unless another class of the name is imported. */
  public static void shortenAnnotations(PsiElement element) {
    List<PsiAnnotation> annotations = new ArrayList<>(PsiTreeUtil.findChildrenOfType(current(element), PsiAnnotation.class));
    if (element instanceof PsiAnnotation annotation) annotations.add(0, annotation);
    for (PsiAnnotation annotation : annotations) {
      String name = annotation.getQualifiedName();
      PsiJavaCodeReferenceElement reference = annotation.getNameReferenceElement();
      if (name == null || reference == null || !name.contains(".") || !reference.getText().equals(name) || !addImport(annotation, name)) continue;
      reference = current(annotation).getNameReferenceElement();
      edit(reference, reference.getTextRange().getStartOffset(), reference.getTextRange().getEndOffset(), name.substring(name.lastIndexOf('.') + 1));
    }
  }

  /**
   * Writes the fully qualified class names of the file's types and annotations by their short names, imported where the
   * short name means no class yet; a name stays where its class is not loaded or its short name means another class.
   */
  public static void shortenClassNames(PsiJavaFileImpl file) {
    List<Node> names = new ArrayList<>();
    file.myNode.walk(node -> {
      if (node instanceof AnnotationExpr annotation) names.add(annotation.getName());
      else if (node instanceof ClassOrInterfaceType type && type.getScope().isPresent() &&
               !(type.getParentNode().orElse(null) instanceof ClassOrInterfaceType outer && outer.getScope().orElse(null) == type)) names.add(type);
    });
    for (Node name : names) {
      Node last = name instanceof ClassOrInterfaceType type ? type.getName() : name;
      TextRange range = new TextRange(file.rangeOf(name).getStartOffset(), file.rangeOf(last).getEndOffset());
      String text = range.substring(file.getText());
      String simple = text.substring(text.lastIndexOf('.') + 1);
      PsiJavaFileImpl latest = file.latest();
      PsiJavaFileImpl.Resolved meaning = latest.resolveTypeName(simple, latest);
      if (!text.contains(".") || (!text.equals(meaning.qualifiedName()) &&
                                  (meaning.psiClass() != null || latest.resolveTypeName(text, latest).psiClass() == null || !addImport(latest, text)))) continue;
      edit(file, file.offsetInLatest(range.getStartOffset()), file.offsetInLatest(range.getEndOffset()), simple);
    }
  }

  /** Imports the class into the element's file, among its imports in order; false when another class of its name is imported. */
  public static boolean addImport(PsiElement inFile, String qualifiedName) {
    PsiJavaFileImpl file = ((PsiJavaFileImpl)inFile.getContainingFile()).latest();
    String text = file.getText();
    int position = -1;
    Matcher matcher = IMPORT.matcher(text);
    while (matcher.find()) {
      String imported = matcher.group(2);
      if (matcher.group(1) != null) continue;
      if (imported.equals(qualifiedName)) return true;
      if (imported.endsWith(qualifiedName.substring(qualifiedName.lastIndexOf('.')))) return false;
      if (position < 0 && imported.compareTo(qualifiedName) > 0) position = matcher.start();
    }
    if (qualifiedName.substring(0, qualifiedName.lastIndexOf('.')).equals(file.getPackageName())) return true;
    Matcher last = IMPORT.matcher(text);
    int end = -1;
    while (last.find()) end = last.end();
    String line = "import " + qualifiedName + ";\n";
    if (position >= 0) edit(file, position, position, line);
    else if (end >= 0) edit(file, end, end, text.charAt(end - 1) == '\n' ? line : "\n" + line);
    else {
      int packageEnd = file.getPackageStatement() == null ? 0 : file.getPackageStatement().getTextRange().getEndOffset();
      edit(file, packageEnd, packageEnd, packageEnd == 0 ? line + "\n" : "\n\n" + line.strip());
    }
    return true;
  }

  /** Removes the single-type imports whose class the file's text does not name outside the imports. */
  public static void removeUnusedImports(PsiFile inFile) {
    String text = current(inFile).getText();
    String body = IMPORT.matcher(text).replaceAll("");
    List<int[]> unused = new ArrayList<>();
    Matcher matcher = IMPORT.matcher(text);
    while (matcher.find()) {
      String imported = matcher.group(2);
      String simpleName = imported.substring(imported.lastIndexOf('.') + 1);
      if (matcher.group(1) == null && !imported.endsWith("*") && !Pattern.compile("(?<![\\w.])" + simpleName + "\\b").matcher(body).find()) {
        unused.add(new int[]{matcher.start(), matcher.end()});
      }
    }
    for (int i = unused.size() - 1; i >= 0; i--) edit(inFile, unused.get(i)[0], unused.get(i)[1], "");
  }
}
