/*
 * Collects the completion and documentation text that a Roo shell streams out, and turns it into
 * lookup elements or HTML documentation. textAvailable keeps the first accepted chunk as a common
 * prefix. Each later chunk is split into candidates. getLookupElements maps the candidates, or the
 * prefix alone, to auto-completing elements and then resets all state. addDocumentation filters
 * incoming lines, optionally by a prefix set beforehand, and appends them as HTML with keywords in
 * bold and one line break per fragment.
 */
package com.intellij.spring.roo;

import com.intellij.codeInsight.lookup.AutoCompletionPolicy;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.roo.language.RooCommand;
import com.intellij.spring.roo.language.RooPsiFile;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

public class RooCompletionResults {
  private static final String KEYWORD = "Keyword:";

  private final List<String> myList = new ArrayList<String>();

  private String myCommonPrefix;
  private final StringBuilder myDocumentation = new StringBuilder();

  private String myDocumentationPrefix;
  private boolean myRichFormat;

  public void textAvailable(String text) {
    // Until a common prefix exists, a chunk is accepted only if it starts with a backspace or ends
    // with a newline.
    if (myCommonPrefix == null && !text.startsWith("\b") && !text.endsWith("\n")) return; //init phase completion output not interesting for us

    text = text.trim();
    if (myCommonPrefix == null) {
      myCommonPrefix = text;
    }
    else {
      // Candidates are separated by two spaces, so "foo  bar" gives "foo" and "bar". Longer runs
      // of spaces leave empty pieces, which are skipped.
      final String[] strings = text.split("  ");
      for (String string : strings) {
        if (StringUtil.isNotEmpty(string)) {
          myList.add(string);
        }
      }
    }
  }

  public LookupElement[] getLookupElements(final RooPsiFile psiFile) {
    // With no candidates, the common prefix alone becomes the single suggestion.
    if (myList.isEmpty() && StringUtil.isNotEmpty(myCommonPrefix)) {
      myList.add(myCommonPrefix);
    }
    final LookupElement[] lookupElements = ContainerUtil.map2Array(myList, LookupElement.class, new Function<String, LookupElement>(){
      public LookupElement fun(final String s) {
        return LookupElementBuilder.create(new RooCommand(s.trim(), psiFile), s.trim() + " ")
          .withAutoCompletionPolicy(AutoCompletionPolicy.ALWAYS_AUTOCOMPLETE);
      }
    });
    // Clearing here means each batch of output is used once; calling again without new text
    // returns an empty array.
    clear();
    return lookupElements;
  }

  public void clear() {
    myList.clear();
    myCommonPrefix = null;
    myDocumentation.setLength(0);
    myDocumentationPrefix = null;
    myRichFormat = false;
  }

  public void addDocumentation(String s) {
    boolean simpleFormat = false;
    // A leading "*" marks simple format: the star is removed and the rest is trimmed.
    if (s.trim().startsWith("*")) {
      s = s.trim().substring(1).trim();
      simpleFormat = true;
    }
    else if (StringUtil.isNotEmpty(s) && !s.contains(":")) {
      // this is documentation for currently typed keyword
      return;
    }

    // When a prefix is set, only lines starting with it are kept.
    if (myDocumentationPrefix != null) {
      if (s.startsWith(myDocumentationPrefix)) {
        addFragment(s, simpleFormat);
      }
    } 
    else {
      addFragment(s, simpleFormat);
    }
  }

  private void addFragment(String s, boolean simpleFormat) {
    // Once a line containing ":" has switched on rich format, later simple-format lines are
    // dropped. Lines containing the default marker are dropped in every case.
    if ((simpleFormat && myRichFormat) || s.contains("** default **")) return;

    if (simpleFormat) {
      // The dash must come after at least one character, so "name - text" becomes "<b>name </b>-
      // text". A line starting with a dash is appended as is.
      final int i = s.indexOf("-");
      if (i > 0) {
        final String keyword = s.substring(0, i);
        addKeyword(keyword);
        myDocumentation.append(s.substring(i));
      }
      else {
        myDocumentation.append(s);
      }
    } 
    else {
      if (s.contains(":")) { // no more simple format
        myRichFormat = true;
      }

      // Removing a leading carriage return keeps it from shifting the keyword index checked below.
      if (s.startsWith("\r")) {
        s = s.substring(1);
      }

      final int i = s.indexOf(KEYWORD);
      // At index 0 the rest is bolded. At index 1 the first character is skipped and "--" is
      // prepended, so "xKeyword:name" gives "<b>--name</b>".
      if (i == 0) {
        addKeyword(s.substring(KEYWORD.length()));
      }
      else if (i == 1) {
        addKeyword("--" + s.substring(KEYWORD.length() + 1));
      }
      else {
        myDocumentation.append(s);
      }
    }

    myDocumentation.append("<br>");
  }

  private void addKeyword(String s) {
    myDocumentation.append("<b>");
    myDocumentation.append(s);
    myDocumentation.append("</b>");
  }

  public String getDocumentation() {
    return myDocumentation.toString();
  }

  public void setDocumentationPrefix(final String documentationPrefix) {
    myDocumentationPrefix = documentationPrefix;
  }
}
