// Stand-in for the host IDE's Java file PSI: a Java source parsed by JavaParser, its classes, and the
// resolution of the type names written in it (nested classes, imports, its package, java.lang).
package com.intellij.psi.impl.source.java;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.Position;
import com.github.javaparser.Problem;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class PsiJavaFileImpl extends JavaPsiElementBase implements PsiClassOwner, com.intellij.psi.PsiJavaFile {
  /** Names of java.lang whose qualified name is known even when no source of the class is loaded. */
  static final Set<String> JAVA_LANG = Set.of("Object", "String", "Integer", "Long", "Short", "Byte", "Character", "Boolean",
                                              "Double", "Float", "Number", "Class", "Enum", "Iterable", "Runnable", "Exception",
                                              "RuntimeException", "Throwable", "Error", "Void", "CharSequence", "Comparable",
                                              "Override", "Deprecated", "FunctionalInterface", "SuppressWarnings");

  private final Project myProject;
  private final VirtualFile myVirtualFile;
  private final String myText;
  private final CompilationUnit myUnit;
  private final int[] myLineStarts;
  private boolean myValid = true;

  public PsiJavaFileImpl(Project project, VirtualFile virtualFile, String text) {
    this(project, virtualFile, text, parse(text));
  }

  private PsiJavaFileImpl(Project project, VirtualFile virtualFile, String text, CompilationUnit unit) {
    super(null, null, unit);
    myProject = project;
    myVirtualFile = virtualFile;
    myText = text;
    myUnit = unit;
    List<Integer> starts = new ArrayList<>();
    starts.add(0);
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\n') starts.add(i + 1);
    }
    myLineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
  }

  /** The text's unit; a member still being typed (its ';' not written yet, white space after it) is read as if it had it, as the host's parser keeps it. */
  private static CompilationUnit parse(String text) {
    ParserConfiguration configuration = new ParserConfiguration()
      .setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17)
      .setAttributeComments(false)
      .setTabSize(1);
    ParseResult<CompilationUnit> result = new JavaParser(configuration).parse(text);
    Optional<Position> typed = result.getProblems().stream().findFirst().flatMap(Problem::getLocation).flatMap(tokens -> tokens.getBegin().getRange()).map(range -> range.end);
    if (typed.isPresent()) {
      int lineStart = 0;
      for (int line = 1; line < typed.get().line; line++) lineStart = text.indexOf('\n', lineStart) + 1;
      int end = lineStart + typed.get().column;
      if (end < text.length() && Character.isWhitespace(text.charAt(end))) {
        ParseResult<CompilationUnit> member = new JavaParser(configuration).parse(text.substring(0, end) + ";" + text.substring(end + 1));
        if (member.isSuccessful()) result = member;
      }
    }
    if (result.getResult().isEmpty()) throw new IllegalArgumentException("cannot parse: " + result.getProblems());
    return result.getResult().get();
  }

  @Override
  protected List<PsiElement> computeChildren() {
    List<PsiElement> children = new ArrayList<>();
    if (getPackageStatement() != null) children.add(getPackageStatement());
    for (TypeDeclaration<?> type : myUnit.getTypes()) {
      children.add(new PsiClassImpl(this, this, type, qualify(type.getNameAsString())));
    }
    return children;
  }

  private String qualify(String name) {
    String packageName = getPackageName();
    return packageName.isEmpty() ? name : packageName + "." + name;
  }

  String getTextOf() {
    return myText;
  }

  /** The range of a JavaParser node in this file's text. */
  TextRange rangeOf(Node node) {
    if (node == null || node == myUnit || node.getRange().isEmpty()) return new TextRange(0, myText.length());
    return new TextRange(offset(node.getRange().get().begin), offset(node.getRange().get().end) + 1);
  }

  int offset(Position position) {
    int line = Math.min(position.line, myLineStarts.length) - 1;
    return Math.min(myLineStarts[line] + position.column - 1, myText.length());
  }

  /**
   * The qualified name that a type name means in this file, seen from the given element: a nested
   * class of an enclosing class, a single-type import, a class of the package, an on-demand import,
   * java.lang. The class is returned when it is loaded; otherwise only the name is known.
   */
  Resolved resolveTypeName(String name, PsiElement context) {
    JavaPsiFacade facade = JavaPsiFacade.getInstance(myProject);
    GlobalSearchScope scope = GlobalSearchScope.allScope(myProject);
    String first = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
    String rest = name.contains(".") ? name.substring(name.indexOf('.')) : "";
    for (PsiElement element = context; element != null; element = element.getParent()) {
      if (!name.contains(".") && element instanceof PsiClass aClass && !(aClass instanceof PsiTypeParameter)) {
        for (PsiTypeParameter parameter : aClass.getTypeParameters()) {
          if (name.equals(parameter.getName())) return new Resolved(name, parameter);
        }
      }
      if (element instanceof PsiClass aClass && !(aClass instanceof PsiTypeParameter)) {
        for (PsiClass inner : aClass.getInnerClasses()) {
          if (first.equals(inner.getName()) && inner.getQualifiedName() != null) return found(facade, scope, inner.getQualifiedName() + rest);
        }
        if (first.equals(aClass.getName()) && aClass.getQualifiedName() != null) return found(facade, scope, aClass.getQualifiedName() + rest);
      }
    }
    for (ImportDeclaration declaration : myUnit.getImports()) {
      String imported = declaration.getNameAsString();
      if (!declaration.isAsterisk() && !declaration.isStatic() && imported.endsWith("." + first)) {
        return found(facade, scope, imported + rest);
      }
    }
    PsiClass sameOrQualified = facade.findClass(qualify(name), scope);
    if (sameOrQualified != null) return new Resolved(sameOrQualified.getQualifiedName(), sameOrQualified);
    if (name.contains(".")) {
      PsiClass qualified = facade.findClass(name, scope);
      if (qualified != null) return new Resolved(name, qualified);
    }
    for (ImportDeclaration declaration : myUnit.getImports()) {
      if (declaration.isAsterisk() && !declaration.isStatic()) {
        PsiClass onDemand = facade.findClass(declaration.getNameAsString() + "." + name, scope);
        if (onDemand != null) return new Resolved(onDemand.getQualifiedName(), onDemand);
      }
    }
    PsiClass javaLang = facade.findClass("java.lang." + name, scope);
    if (javaLang != null || JAVA_LANG.contains(name)) return new Resolved("java.lang." + name, javaLang);
    return new Resolved(name, null);
  }

  private static Resolved found(JavaPsiFacade facade, GlobalSearchScope scope, String qualifiedName) {
    return new Resolved(qualifiedName, facade.findClass(qualifiedName, scope));
  }

  /** A type name's qualified name, and its class when loaded. */
  record Resolved(String qualifiedName, PsiClass psiClass) {
  }

  /** The classes whose static member of the name this file imports: by a single static import, or on demand. */
  List<PsiClass> staticImportClasses(String memberName) {
    List<PsiClass> classes = new ArrayList<>();
    for (ImportDeclaration declaration : myUnit.getImports()) {
      if (!declaration.isStatic()) continue;
      String imported = declaration.getNameAsString();
      if (!declaration.isAsterisk() && !imported.endsWith("." + memberName)) continue;
      String className = declaration.isAsterisk() ? imported : imported.substring(0, imported.lastIndexOf('.'));
      PsiClass aClass = JavaPsiFacade.getInstance(myProject).findClass(className, GlobalSearchScope.allScope(myProject));
      if (aClass != null) classes.add(aClass);
    }
    return classes;
  }

  @Override
  public PsiClass[] getClasses() {
    return java.util.Arrays.stream(getChildren()).filter(PsiClass.class::isInstance).map(PsiClass.class::cast).toArray(PsiClass[]::new);
  }

  @Override
  public String getPackageName() {
    return myUnit.getPackageDeclaration().map(declaration -> declaration.getNameAsString()).orElse("");
  }

  private PsiPackageStatementImpl myPackageStatement;

  @Override
  public synchronized com.intellij.psi.PsiPackageStatement getPackageStatement() {
    if (myPackageStatement == null && myUnit.getPackageDeclaration().isPresent()) {
      myPackageStatement = new PsiPackageStatementImpl(this, myUnit.getPackageDeclaration().get());
    }
    return myPackageStatement;
  }

  private PsiFile myOriginalFile;

  @Override
  public PsiFile getOriginalFile() {
    return myOriginalFile == null ? this : myOriginalFile;
  }

  /** Makes this file the copy of another (the one completion works on). */
  public void setOriginalFile(PsiFile originalFile) {
    myOriginalFile = originalFile;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public String getName() {
    return myVirtualFile.getName();
  }

  @Override
  public com.intellij.lang.Language getLanguage() {
    return com.intellij.lang.java.JavaLanguage.INSTANCE;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiDirectory getParent() {
    return myVirtualFile.getParent() == null ? null : PsiManager.getInstance(myProject).findDirectory(myVirtualFile.getParent());
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public String getText() {
    return myText;
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(0, myText.length());
  }

  @Override
  public boolean isValid() {
    return myValid;
  }

  public void invalidate() {
    myValid = false;
  }

  private PsiJavaFileImpl mySuccessor;
  private List<int[]> myEdits = List.of();

  /**
   * The file's text was edited (start, end in the text before each edit, new length) and read again into the successor,
   * which replaces the file: it is no longer valid, and its elements stand for the successor's at their place.
   */
  public void replaceWith(PsiJavaFileImpl successor, List<int[]> edits) {
    mySuccessor = successor;
    myEdits = List.copyOf(edits);
    myValid = false;
  }

  /** The reading of this file that holds its text now. */
  public PsiJavaFileImpl latest() {
    return mySuccessor == null ? this : mySuccessor.latest();
  }

  /** Where an offset of this reading is in the latest one: moved by the edits since, to the start of a range replaced around it. */
  public int offsetInLatest(int offset) {
    for (int[] edit : myEdits) offset = offset < edit[0] ? offset : offset >= edit[1] ? offset + edit[2] - (edit[1] - edit[0]) : edit[0];
    return mySuccessor == null ? offset : mySuccessor.offsetInLatest(offset);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  @Override
  public String toString() {
    return "PsiJavaFile:" + getName();
  }
}
