/*
 * Models the Spring Data relational @Table annotation on a class through JAM, reading the table
 * name and schema from its attributes. Each attribute is registered as a string collection, and
 * first picks the first non-blank element of one, trimmed.
 */
package com.intellij.spring.data.jdbc.jam;

import com.intellij.jam.JamElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The {@code @Table} annotation of a Spring Data JDBC entity: the table (and schema) it is stored in.
 */
public class SpringDataJdbcTable implements JamElement {
  public static final String TABLE_ANNOTATION = "org.springframework.data.relational.core.mapping.Table";

  private static final JamStringAttributeMeta.Collection<String> VALUE_META = JamAttributeMeta.collectionString("value");
  private static final JamStringAttributeMeta.Collection<String> NAME_META = JamAttributeMeta.collectionString("name");
  private static final JamStringAttributeMeta.Collection<String> SCHEMA_META = JamAttributeMeta.collectionString("schema");
  /**
   * The attribute metas are added to the annotation meta so that getAttribute can later read them
   * through the same objects.
   */
  private static final JamAnnotationMeta ANNO_META =
    new JamAnnotationMeta(TABLE_ANNOTATION).addAttribute(VALUE_META).addAttribute(NAME_META).addAttribute(SCHEMA_META);

  public static final JamClassMeta<SpringDataJdbcTable> META = new JamClassMeta<>(SpringDataJdbcTable.class).addAnnotation(ANNO_META);

  private final PsiClass myPsiClass;

  public SpringDataJdbcTable(@NotNull PsiClass psiClass) {
    myPsiClass = psiClass;
  }

  @NotNull
  public PsiClass getPsiElement() {
    return myPsiClass;
  }

  /** The table the annotation names (name, else value); null when it names none. */
  @Nullable
  public String getTableName() {
    // name wins over value. With name "orders" and value "legacy" both set, the table is orders;
    // value is used only when name gives nothing non-blank.
    String name = first(NAME_META);
    return name != null ? name : first(VALUE_META);
  }

  @Nullable
  public String getSchemaName() {
    return first(SCHEMA_META);
  }

  @Nullable
  private String first(@NotNull JamStringAttributeMeta.Collection<String> meta) {
    // Unset or blank elements are skipped, so an empty first element falls through to the next
    // one. If no element has text, the result is null.
    for (var element : ANNO_META.getAttribute(myPsiClass, meta)) {
      String value = element.getStringValue();
      if (value != null && !value.isBlank()) return value.trim();
    }
    return null;
  }

  @Override
  public boolean isValid() {
    return myPsiClass.isValid();
  }
}
