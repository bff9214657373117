package com.intellij.spring.data.commons.util.parser;

import com.intellij.psi.PsiClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The parse of a query method name into its subject, as Spring Data reads it: "findDistinctTop10By...",
 * "countBy...", "existsBy...", "deleteBy...". The part after the subject's "By" is the predicate.
 */
public class PartTree {
  private static final String QUERY_PATTERN = "find|read|get|query|search|stream";
  private static final String COUNT_PATTERN = "count";
  private static final String EXISTS_PATTERN = "exists";
  private static final String DELETE_PATTERN = "delete|remove";

  /**
   * The subject of a query method name: one of the subject words, optional words until the first "By".
   */
  public static final Pattern PREFIX_TEMPLATE =
    Pattern.compile("^(" + QUERY_PATTERN + "|" + COUNT_PATTERN + "|" + EXISTS_PATTERN + "|" + DELETE_PATTERN + ")((\\p{Lu}.*?))??By");

  private final String mySource;
  private final PsiClass myDomainClass;
  private final Subject mySubject;
  private final String myPredicate;

  public PartTree(@NotNull String source, @Nullable PsiClass domainClass) {
    mySource = source;
    myDomainClass = domainClass;
    Matcher matcher = PREFIX_TEMPLATE.matcher(source);
    if (matcher.find()) {
      mySubject = new Subject(matcher.group(0));
      myPredicate = source.substring(matcher.end());
    }
    else {
      mySubject = new Subject(null);
      myPredicate = source;
    }
  }

  @NotNull
  public Subject getSubject() {
    return mySubject;
  }

  /** The criteria part of the name, after the subject. */
  @NotNull
  public String getPredicate() {
    return myPredicate;
  }

  @NotNull
  public String getSource() {
    return mySource;
  }

  @Nullable
  public PsiClass getDomainClass() {
    return myDomainClass;
  }

  /**
   * The subject of a query method name: whether it counts, tests existence, deletes, and whether it asks for
   * distinct results or a limited number of them.
   */
  public static final class Subject {
    private static final Pattern DISTINCT = Pattern.compile("Distinct");
    private static final Pattern COUNT_BY = Pattern.compile("^count(\\p{Lu}.*?)??By");
    private static final Pattern EXISTS_BY = Pattern.compile("^(" + EXISTS_PATTERN + ")(\\p{Lu}.*?)??By");
    private static final Pattern DELETE_BY = Pattern.compile("^(" + DELETE_PATTERN + ")(\\p{Lu}.*?)??By");
    private static final Pattern LIMITING = Pattern.compile("^(" + QUERY_PATTERN + ")(Distinct)?(First|Top)(\\d*)?(\\p{Lu}.*?)??By");

    private final String mySubject;

    private Subject(@Nullable String subject) {
      mySubject = subject;
    }

    public boolean isDistinct() {
      return mySubject != null && DISTINCT.matcher(mySubject).find();
    }

    public boolean isCountProjection() {
      return mySubject != null && COUNT_BY.matcher(mySubject).find();
    }

    public boolean isExistsProjection() {
      return mySubject != null && EXISTS_BY.matcher(mySubject).find();
    }

    public boolean isDelete() {
      return mySubject != null && DELETE_BY.matcher(mySubject).find();
    }

    /** Whether the subject limits the results ("findFirstBy", "findTop10By"). */
    public boolean isLimiting() {
      return mySubject != null && LIMITING.matcher(mySubject).find();
    }

    /** The number of results a limiting subject asks for (1 when it gives none); null when it does not limit. */
    @Nullable
    public Integer getMaxResults() {
      if (mySubject == null) return null;
      Matcher matcher = LIMITING.matcher(mySubject);
      if (!matcher.find()) return null;
      String digits = matcher.group(4);
      return digits == null || digits.isEmpty() ? 1 : Integer.valueOf(digits);
    }
  }
}
