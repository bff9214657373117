// Stand-in for the host IDE's PsiDocumentManagerImpl: gives each PSI file a document over its current text, which edits change.
package com.intellij.psi.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;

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

  /** The stand-in's PSI is read from the files as they were loaded: it does not take in the edits of their documents. */
  @Override
  public void commitDocument(Document document) {
  }

  private static final class TextDocument implements Document {
    /** The file's text that the document was made from. */
    private final String myFileText;
    private String myText;
    private int[] myLineStarts;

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
      setText(myText.substring(0, startOffset) + s + myText.substring(endOffset));
    }

    @Override
    public int getLineNumber(int offset) {
      if (offset < 0 || offset > myText.length()) throw new IndexOutOfBoundsException("offset " + offset);
      int index = java.util.Arrays.binarySearch(myLineStarts, offset);
      return index >= 0 ? index : -index - 2;
    }
  }
}
