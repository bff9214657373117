// Stand-in for the host IDE's DDL data source: the tables and columns that the CREATE TABLE statements of the project's .sql files declare.
package com.intellij.database.dataSource;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.impl.source.TextRangePsiElement;
import com.intellij.sql.psi.SqlLanguage;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public final class DdlDataSource {
  /** The id of the project's one DDL data source. */
  public static final String ID = "DDL";

  private static final Pattern CREATE_TABLE =
    Pattern.compile("create\\s+table\\s+(?:if\\s+not\\s+exists\\s+)?([\\w.\"]+)\\s*\\(", Pattern.CASE_INSENSITIVE);
  private static final Pattern COLUMN = Pattern.compile("\\s*\"?(\\w+)");
  private static final java.util.Set<String> CONSTRAINTS = java.util.Set.of("constraint", "primary", "foreign", "unique", "check", "key", "index");

  private final Map<String, DbElement> myTables = new LinkedHashMap<>();

  /** A table or a column: the element over its name in the DDL file; a table holds its columns. */
  public static final class DbElement extends TextRangePsiElement implements PsiNamedElement {
    private final Map<String, DbElement> myColumns = new LinkedHashMap<>();

    DbElement(PsiFile file, PsiElement parent, TextRange range) {
      super(file, parent, range);
    }

    @Override
    public String getName() {
      String text = getText().replace("\"", "");
      return text.substring(text.lastIndexOf('.') + 1);
    }

    /** The column of the table with the name (case-insensitive), or null. */
    @Nullable
    public DbElement findColumn(String name) {
      return myColumns.get(name.toLowerCase(Locale.ROOT));
    }
  }

  /** The data source of the project's DDL files; null when the project has none. */
  @Nullable
  public static DdlDataSource getInstance(Project project) {
    DdlDataSource dataSource = new DdlDataSource();
    boolean found = false;
    for (PsiFile file : PsiManagerImpl.getFiles(project)) {
      if (file.getLanguage() != SqlLanguage.INSTANCE) continue;
      found = true;
      dataSource.read(file);
    }
    return found ? dataSource : null;
  }

  /** The table with the name (case-insensitive, without its schema), or null. */
  @Nullable
  public DbElement findTable(String name) {
    return myTables.get(name.toLowerCase(Locale.ROOT));
  }

  private void read(PsiFile file) {
    String text = file.getText();
    Matcher table = CREATE_TABLE.matcher(text);
    while (table.find()) {
      DbElement element = new DbElement(file, file, new TextRange(table.start(1), table.end(1)));
      myTables.put(element.getName().toLowerCase(Locale.ROOT), element);
      int start = table.end();
      for (int i = start, depth = 0; i < text.length() && depth >= 0; i++) {
        char c = text.charAt(i);
        if (c == '(') depth++;
        if (c == ')') depth--;
        if ((c == ',' && depth == 0) || depth < 0) {
          readColumn(file, element, text, start, i);
          start = i + 1;
        }
      }
    }
  }

  /** A column definition between the offsets: its first word, unless it starts a table constraint. */
  private static void readColumn(PsiFile file, DbElement table, String text, int start, int end) {
    Matcher column = COLUMN.matcher(text).region(start, end);
    if (!column.lookingAt() || CONSTRAINTS.contains(column.group(1).toLowerCase(Locale.ROOT))) return;
    DbElement element = new DbElement(file, table, new TextRange(column.start(1), column.end(1)));
    table.myColumns.put(element.getName().toLowerCase(Locale.ROOT), element);
  }
}
