// Stand-in for the host IDE's LanguageConsoleImpl: a console with a history of printed text and an input editor whose text is a file of the console's language.
package com.intellij.execution.console;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SingleRootFileViewProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the input in a small in-memory document and caret, and the printed history as a plain
 * string. getFile parses the input into a new file only when the text has changed, then copies
 * onto it every value saved through putFileUserData.
 */
public class LanguageConsoleImpl implements ExecutionConsole {
  private final Project myProject;
  private final String myTitle;
  private final Language myLanguage;
  private final ConsoleEditor myConsoleEditor;
  private final StringBuilder myHistory = new StringBuilder();
  private final List<ConsoleViewContentType> myHistoryTypes = new ArrayList<>();
  private final Map<Key<?>, Object> myFileData = new LinkedHashMap<>();
  private PsiFile myFile;
  private boolean myDisposed;

  public LanguageConsoleImpl(Project project, String title, Language language) {
    myProject = project;
    myTitle = title;
    myLanguage = language;
    myConsoleEditor = new ConsoleEditor(project);
  }

  public Project getProject() {
    return myProject;
  }

  public String getTitle() {
    return myTitle;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  /**
   * The input as a file of the console's language, made by the language's parser definition; it is made
   * anew when the input changed, and keeps the user data put on the earlier one.
   */
  public synchronized PsiFile getFile() {
    String text = myConsoleEditor.getDocument().getText();
    if (myFile == null || !text.equals(myFile.getText())) {
      ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(myLanguage);
      if (definition == null) return null;
      myFile = definition.createFile(new SingleRootFileViewProvider(PsiManager.getInstance(myProject), null, text, myLanguage));
      myFileData.forEach((key, value) -> put(myFile, key, value));
    }
    return myFile;
  }

  /** Puts a value on the console's input file (also on every later version of it). */
  public synchronized <T> void putFileUserData(Key<T> key, T value) {
    myFileData.put(key, value);
    PsiFile file = getFile();
    if (file != null) file.putUserData(key, value);
  }

  @SuppressWarnings("unchecked")
  private static <T> void put(PsiFile file, Key<T> key, Object value) {
    file.putUserData(key, (T)value);
  }

  public EditorEx getConsoleEditor() {
    return myConsoleEditor;
  }

  public Editor getCurrentEditor() {
    return myConsoleEditor;
  }

  public Document getEditorDocument() {
    return myConsoleEditor.getDocument();
  }

  /** Replaces the input text; the caret moves to its end. */
  public void setInputText(String text) {
    myConsoleEditor.myDocument.setText(text);
    myConsoleEditor.myCaret.moveToOffset(text.length());
  }

  /** Appends text of a kind to the history above the input. */
  public synchronized void print(String text, ConsoleViewContentType type) {
    myHistory.append(text);
    myHistoryTypes.add(type);
  }

  public synchronized String getHistoryText() {
    return myHistory.toString();
  }

  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    myDisposed = true;
  }

  private static final class ConsoleDocument implements Document {
    private String myText = "";

    @Override
    public String getText() {
      return myText;
    }

    void setText(String text) {
      myText = text;
    }

    @Override
    public int getLineNumber(int offset) {
      int line = 0;
      for (int i = 0; i < Math.min(offset, myText.length()); i++) {
        if (myText.charAt(i) == '\n') line++;
      }
      return line;
    }
  }

  private static final class ConsoleCaret implements CaretModel {
    private final ConsoleDocument myDocument;
    private int myOffset;

    ConsoleCaret(ConsoleDocument document) {
      myDocument = document;
    }

    @Override
    public int getOffset() {
      return Math.min(myOffset, myDocument.getText().length());
    }

    @Override
    public void moveToOffset(int offset) {
      myOffset = Math.max(0, Math.min(offset, myDocument.getText().length()));
    }
  }

  private static final class ConsoleEditor implements EditorEx {
    private final Project myProject;
    private final ConsoleDocument myDocument = new ConsoleDocument();
    private final ConsoleCaret myCaret = new ConsoleCaret(myDocument);
    private boolean myViewer;

    ConsoleEditor(Project project) {
      myProject = project;
    }

    @Override
    public Document getDocument() {
      return myDocument;
    }

    @Override
    public CaretModel getCaretModel() {
      return myCaret;
    }

    @Override
    public Project getProject() {
      return myProject;
    }

    @Override
    public boolean isViewer() {
      return myViewer;
    }

    @Override
    public void setViewer(boolean isViewer) {
      myViewer = isViewer;
    }
  }
}
