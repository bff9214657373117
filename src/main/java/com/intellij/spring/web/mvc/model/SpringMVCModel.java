package com.intellij.spring.web.mvc.model;

import com.intellij.javaee.web.ServletMappingInfo;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.jsp.WebDirectoryElement;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.web.mvc.jam.RequestMethod;
import com.intellij.spring.web.mvc.views.ViewResolver;
import com.intellij.util.Processor;
import com.intellij.xml.util.PsiElementPointer;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Spring MVC model of one web application (web facet): its Spring contexts, the URLs its controllers map, its
 * view resolvers and the model variables its controllers hand to views.
 */
public abstract class SpringMVCModel {
  /**
   * One URL the application serves, as offered for completion.
   */
  public interface Variant {
    /**
     * Where the mapping is declared.
     */
    PsiElementPointer getPsiElementPointer();

    /**
     * The text completed; for a pattern URL only its part before the first wildcard.
     */
    String getLookupString();

    /**
     * The URL as the mapping writes it.
     */
    String getPresentation();

    boolean isPattern();

    /**
     * The HTTP methods the mapping is limited to; empty for any.
     */
    RequestMethod[] getMethod();
  }

  /**
   * The directory or file of the web application at the path, or null.
   */
  @Nullable
  public abstract WebDirectoryElement findWebDirectoryElement(@NotNull String path);

  public abstract List<Variant> getAllUrls();

  /**
   * The Spring contexts of the web application.
   */
  public abstract Collection<SpringModel> getAllModels();

  /**
   * The contexts that a servlet of the web application loads.
   */
  public abstract Collection<SpringModel> getServletModels();

  /**
   * How the application's dispatcher servlet is mapped (e.g. {@code *.htm} or {@code /app/*}), or null.
   */
  @Nullable
  public abstract ServletMappingInfo getServletMappingInfo();

  /**
   * Hands the processor the variables that controllers put into the model for views resolving to the file of the
   * context; with a hint, only controllers with a variable of that name. Answers false when the processor stopped.
   */
  public abstract boolean processVariables(PsiElement viewContext, Processor<PsiVariable> processor, @Nullable String nameHint);

  /**
   * The handlers of the URL under the servlet mapping, or null.
   */
  @Nullable
  public abstract Collection<PsiElement> resolveUrl(String url, @NotNull ServletMappingInfo info);

  public abstract List<ViewResolver> getViewResolvers();

  /**
   * Whether a view resolver bean was found that no factory could follow, so that views may be unresolvable.
   */
  public abstract boolean hasUnknownResolvers();

  public abstract List<SpringBeanPointer> getControllers();
}
