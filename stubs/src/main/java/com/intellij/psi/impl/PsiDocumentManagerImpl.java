// Stand-in for the host IDE's PsiDocumentManagerImpl: gives each PSI file a document over its current text, which edits change; committing a Java file's document reads it again.
package com.intellij.psi.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.java.PsiJavaFileImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@Service(Service.Level.PROJECT)
public final class PsiDocumentManagerImpl extends PsiDocumentManager {
  private final Map<PsiFile, TextDocument> myDocuments = Collections.synchronizedMap(new WeakHashMap<>());

  @Override
  public Document getDocument(PsiFile file) {
    if (file == null) return null;
    String text = file.getText();
    if (text == null) return null;
    TextDocument document = myDocuments.get(file);
    if (document == null || !document.myFileText.equals(text)) {
      document = new TextDocument(text);
      myDocuments.put(file, document);
    }
    return document;
  }

  @Override
  public PsiFile getPsiFile(Document document) {
    synchronized (myDocuments) {
      for (Map.Entry<PsiFile, TextDocument> entry : myDocuments.entrySet()) {
        if (entry.getValue() == document) return entry.getKey();
      }
    }
    return null;
  }

  /**
   * Brings a Java file's PSI up to its document: the text is read again into a file that replaces the one before, whose
   * elements then stand for the new file's (PsiJavaFileImpl#replaceWith). Other files' PSI stays as it was read.
   */
  @Override
  public void commitDocument(Document document) {
    PsiFile file = getPsiFile(document);
    if (!(file instanceof PsiJavaFileImpl java) || !(document instanceof TextDocument text) || text.myText.equals(file.getText())) return;
    PsiJavaFileImpl updated;
    try {
      updated = (PsiJavaFileImpl)PsiFileLoader.createPsiFile(file.getProject(), file.getVirtualFile(), text.myText);
    }
    catch (IllegalArgumentException e) {
      return;
    }
    java.replaceWith(updated, text.myEdits);
    text.myEdits.clear();
    text.myFileText = text.myText;
    myDocuments.remove(file);
    myDocuments.put(updated, text);
    ((PsiManagerImpl)PsiManager.getInstance(file.getProject())).addFile(updated);
  }

  @Override
  public void commitAllDocuments() {
    List<TextDocument> documents;
    synchronized (myDocuments) {
      documents = new ArrayList<>(myDocuments.values());
    }
    documents.forEach(this::commitDocument);
  }

  private static final class TextDocument implements Document {
    /** The file's text that the document was made from. */
    private String myFileText;
    private String myText;
    private int[] myLineStarts;
    /** The edits since then, in order: start and end in the text before the edit, and the length of the new text. */
    private final List<int[]> myEdits = new ArrayList<>();

    TextDocument(String text) {
      myFileText = text;
      setText(text);
    }

    @Override
    public String getText() {
      return myText;
    }

    @Override
    public void setText(CharSequence text) {
      if (myText != null) myEdits.add(new int[]{0, myText.length(), text.length()});
      assign(text);
    }

    private void assign(CharSequence text) {
      myText = text.toString();
      List<Integer> starts = new ArrayList<>();
      starts.add(0);
      for (int i = 0; i < myText.length(); i++) {
        char c = myText.charAt(i);
        if (c == '\n' || c == '\r' && (i + 1 >= myText.length() || myText.charAt(i + 1) != '\n')) starts.add(i + 1);
      }
      myLineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    public void insertString(int offset, CharSequence s) {
      replaceString(offset, offset, s);
    }

    @Override
    public void deleteString(int startOffset, int endOffset) {
      replaceString(startOffset, endOffset, "");
    }

    @Override
    public void replaceString(int startOffset, int endOffset, CharSequence s) {
      myEdits.add(new int[]{startOffset, endOffset, s.length()});
      assign(myText.substring(0, startOffset) + s + myText.substring(endOffset));
    }

    @Override
    public int getLineNumber(int offset) {
      if (offset < 0 || offset > myText.length()) throw new IndexOutOfBoundsException("offset " + offset);
      int index = java.util.Arrays.binarySearch(myLineStarts, offset);
      return index >= 0 ? index : -index - 2;
    }
  }
}
