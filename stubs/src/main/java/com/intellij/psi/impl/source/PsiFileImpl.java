// Stand-in for the host IDE's PsiFileImpl: a file's PSI over its view provider; the syntax tree is parsed on first use with the language's parser definition.
package com.intellij.psi.impl.source;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public abstract class PsiFileImpl extends UserDataHolderBase implements PsiFile {
  private final FileViewProvider myViewProvider;
  private IElementType myElementType;
  private IElementType myContentElementType;
  private FileElement myTree;
  private PsiFile myOriginalFile;

  protected PsiFileImpl(FileViewProvider viewProvider) {
    myViewProvider = viewProvider;
  }

  protected PsiFileImpl(IElementType elementType, IElementType contentElementType, FileViewProvider viewProvider) {
    this(viewProvider);
    init(elementType, contentElementType);
  }

  /** The element types of the file's root node and of the node its parser builds under it. */
  protected void init(IElementType elementType, IElementType contentElementType) {
    myElementType = elementType;
    myContentElementType = contentElementType;
  }

  public abstract FileType getFileType();

  public FileViewProvider getViewProvider() {
    return myViewProvider;
  }

  @Override
  public Language getLanguage() {
    return myViewProvider.getBaseLanguage();
  }

  protected ParserDefinition getParserDefinition() {
    return LanguageParserDefinitions.INSTANCE.forLanguage(getLanguage());
  }

  /** The root of the syntax tree: the file node, holding what the language's parser built from the text. */
  @Override
  public synchronized ASTNode getNode() {
    if (myTree == null) {
      FileElement tree = new FileElement(myElementType);
      ParserDefinition definition = getParserDefinition();
      tree.setFile(this, definition);
      if (definition != null) {
        Project project = getProject();
        PsiBuilderImpl builder = new PsiBuilderImpl(project, definition, definition.createLexer(project), myViewProvider.getContents());
        IElementType root = myContentElementType != null ? myContentElementType : myElementType;
        ASTNode parsed = definition.createParser(project).parse(root, builder);
        if (parsed != null && parsed.getElementType() == myElementType) {
          List<TreeElement> children = new ArrayList<>();
          for (ASTNode child = parsed.getFirstChildNode(); child != null; child = child.getTreeNext()) children.add((TreeElement)child);
          for (TreeElement child : children) tree.rawAddChildren(child);
        }
        else if (parsed instanceof TreeElement element) {
          tree.rawAddChildren(element);
        }
      }
      myTree = tree;
    }
    return myTree;
  }

  @Override
  public Project getProject() {
    PsiManager manager = getManager();
    return manager == null ? null : manager.getProject();
  }

  @Override
  public PsiManager getManager() {
    return myViewProvider.getManager();
  }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode child = getNode().getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child instanceof CompositeElement) result.add(child.getPsi());
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  public PsiElement getFirstChild() {
    ASTNode first = getNode().getFirstChildNode();
    return first == null ? null : first.getPsi();
  }

  /**
   * Always null in this stub, whereas the platform's PsiFileImpl answers the file's containing
   * directory.
   */
  @Override
  public PsiDirectory getParent() {
    return null;
  }

  /** The host element for an injected file, else the parent. */
  @Override
  public PsiElement getContext() {
    PsiElement host = myViewProvider.getInjectionHost();
    return host != null ? host : getParent();
  }

  @Override
  public PsiElement getNextSibling() {
    return null;
  }

  @Override
  public PsiElement getPrevSibling() {
    return null;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(0, myViewProvider.getContents().length());
  }

  @Override
  public int getTextOffset() {
    return 0;
  }

  @Override
  public String getText() {
    return myViewProvider.getContents().toString();
  }

  @Override
  public boolean textMatches(CharSequence text) {
    return text != null && getText().contentEquals(text);
  }

  @Override
  public PsiElement getNavigationElement() {
    return this;
  }

  /**
   * Always true in this stub, while the platform's PsiFileImpl checks that the file and its
   * virtual file are still valid.
   */
  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public PsiReference[] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  /**
   * Calls visitElement in this stub, while the platform's PsiFileImpl calls visitFile, so a
   * visitor's visitFile override is not reached here.
   */
  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  @Override
  public Icon getIcon(int flags) {
    return null;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myViewProvider.getVirtualFile();
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public String getName() {
    VirtualFile file = getVirtualFile();
    return file == null ? "dummy." + getFileType().getDefaultExtension() : file.getName();
  }

  @Override
  public PsiFile getOriginalFile() {
    return myOriginalFile == null ? this : myOriginalFile;
  }

  public void setOriginalFile(PsiFile originalFile) {
    myOriginalFile = originalFile;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getName();
  }
}
