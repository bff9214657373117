/*
 * Adds a gutter marker to Spring MVC request handler method names that links to the view files the
 * method resolves to. The second collectNavigationMarkers overload narrows the element down to a
 * handler method of a bean candidate class, then runs processViews with a find-first processor so
 * a marker appears only when at least one view resolves. The marker's targets are computed lazily
 * with a collecting processor. A click opens a popup seeded with that first file while a
 * background task streams in the rest. All three paths share processViews, which gives each view
 * name the file from the first resolver that handles it.
 */
package com.intellij.spring.web.mvc.navigation;

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.codeInsight.daemon.impl.PsiElementListNavigator;
import com.intellij.codeInsight.navigation.ListBackgroundUpdaterTask;
import com.intellij.ide.util.DefaultPsiElementCellRenderer;
import com.intellij.internal.statistic.UsageTrigger;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.util.PsiFormatUtil;
import com.intellij.spring.gutter.groups.SpringGutterIconBuilder;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.web.mvc.SpringControllerClassInfo;
import com.intellij.spring.mvc.SpringMvcLibraryUtil;
import com.intellij.spring.web.mvc.model.SpringMVCModel;
import com.intellij.spring.web.mvc.model.SpringMVCModelService;
import com.intellij.spring.web.mvc.views.ViewResolver;
import com.intellij.util.CommonProcessors;
import com.intellij.util.Processor;
import com.intellij.util.containers.ContainerUtil;

import com.intellij.spring.SpringApiIcons;

import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringMvcRequestMappingRelatedItemLineMarkerProvider extends RelatedItemLineMarkerProvider {
  @Override
  public String getId() {
    return "SpringMvcRequestMappingRelatedItemLineMarkerProvider";
  }

  @Override
  public String getName() {
    return "Related Views";
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return SpringApiIcons.RequestMapping;
  }

  @Override
  public void collectNavigationMarkers(@NotNull List<PsiElement> elements,
                                       @NotNull Collection<? super RelatedItemLineMarkerInfo> result, boolean forNavigation) {
    // The project of the first element decides for the whole batch, so an empty list yields no
    // markers and a project without Spring MVC is skipped before any per-element work.
    PsiElement psiElement = ContainerUtil.getFirstItem(elements);
    if (psiElement == null) return;
    if (!SpringMvcLibraryUtil.isSpringMVCEnabled(psiElement.getProject())) return;
    super.collectNavigationMarkers(elements, result, forNavigation);
  }

  @Override
  protected void collectNavigationMarkers(@NotNull PsiElement context, @NotNull Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    // Only an identifier whose parent is a method passes, so the marker anchors on the method's
    // name.
    if (!(context instanceof PsiIdentifier)) return;
    PsiElement parent = context.getParent();
    if (!(parent instanceof PsiMethod)) return;
    PsiMethod method = (PsiMethod)parent;
    // The candidate check runs before building the controller class info, which is fetched only
    // for methods that pass it.
    if (!SpringControllerClassInfo.isRequestHandlerCandidate(method)) return;
    PsiClass psiClass = method.getContainingClass();
    if (!SpringCommonUtils.isSpringBeanCandidateClass(psiClass)) return;
    SpringControllerClassInfo info = SpringControllerClassInfo.getInfo(psiClass);
    if (!info.isRequestHandler(method)) return;
    SpringMVCModel model = SpringMVCModelService.getInstance().getModel(context);
    // Without an MVC model for this element there are no view resolvers to consult, so no marker
    // is added.
    if (model == null) return;
    Set<String> views = info.getViews(method).keySet();

    if (views.isEmpty()) return;
    // The find-first processor stops processViews at the first resolved file; that file is kept
    // for the popup.
    CommonProcessors.FindFirstProcessor<PsiFile> findFirstProcessor = new CommonProcessors.FindFirstProcessor<>();
    processViews(context, model, views, findFirstProcessor);
    if (!findFirstProcessor.isFound()) return;

    PsiFile firstResult = findFirstProcessor.getFoundValue();

    GutterIconNavigationHandler<PsiElement> handler = new GutterIconNavigationHandler<PsiElement>() {
      @Override
      public void navigate(MouseEvent e, PsiElement elt) {
        UsageTrigger.trigger("spring.MVCRelatedFilesProvider.fromCode");

        String title = "Request Mapping " + PsiFormatUtil.formatMethod(method, PsiSubstitutor.EMPTY, 4097, 2, 0);
        ListBackgroundUpdaterTask updaterTask = new ListBackgroundUpdaterTask(context.getProject(), "Searching views for " + title, null) {
          @NotNull
          @Override
          public String getCaption(int size) {
            return "<html><body>Views for <b>" + title + "</b>" + " (" + size + " found" + (isFinished() ? "" : " so far") + ")</body></html>";
          }

          @Override
          public void run(@NotNull ProgressIndicator indicator) {
            super.run(indicator);
            // Each found file is added to the popup list under a read action. When updateComponent
            // returns false the indicator is canceled, but the lambda still returns true, so the
            // loop ends at the next checkCanceled call.
            processViews(context, model, views, f -> {
              ProgressManager.checkCanceled();
              boolean proceed = ReadAction.compute(() -> updateComponent(f));
              if (!proceed) indicator.cancel();
              return true;
            });
          }

          @Override
          public void onSuccess() {
            super.onSuccess();
            // When exactly one view was found, the task navigates straight to it and closes the
            // popup instead of leaving a one-item list.
            PsiElement oneElement = getTheOnlyOneElement();
            if (oneElement instanceof NavigatablePsiElement) {
              ((NavigatablePsiElement)oneElement).navigate(true);
              myPopup.cancel();
            }
          }
        };

        // The popup opens at once with the already found file, so its caption starts at a count of
        // 1 while the task fills in the rest.
        PsiElementListNavigator.openTargets(e, new NavigatablePsiElement[]{firstResult}, updaterTask.getCaption(1),
                                            title, new DefaultPsiElementCellRenderer(), updaterTask);
      }
    };


    SpringGutterIconBuilder.CustomNavigationHandlerBuilder<PsiFile> builder = SpringGutterIconBuilder.CustomNavigationHandlerBuilder
      .createBuilder(SpringApiIcons.Gutter.RequestMapping, "Related views", handler,
                     dom -> GotoRelatedItem.createItems(Collections.singleton(dom), "Spring View"));

    // Resolution is repeated here only when the targets are first requested, using a processor
    // that collects every file.
    builder.setTargets(new NotNullLazyValue<Collection<? extends PsiFile>>() {
      @NotNull
      @Override
      protected Collection<? extends PsiFile> compute() {
        CommonProcessors.CollectProcessor<PsiFile> processor = new CommonProcessors.CollectProcessor<>();
        processViews(context, model, views, processor);
        return processor.getResults();
      }
    });
    result.add(builder.createSpringRelatedMergeableLineMarkerInfo(context));

  }

  /**
   * For each view name the resolvers are tried in order, and only the first non-null result is
   * passed on. For example, with views {home, error} and two resolvers, if the first returns null
   * for home and the second resolves it, that file is processed and the loop moves on to error.
   * Returns false as soon as the processor asks to stop, true otherwise. Each PSI access is
   * wrapped in a read action because this also runs from the background task.
   */
  private static boolean processViews(PsiElement context, SpringMVCModel model, Set<String> views, Processor<PsiFile> processor) {
    List<ViewResolver> viewResolvers = model.getViewResolvers();
    for (String view : views) {
      for (ViewResolver viewResolver : viewResolvers) {
        PsiElement element = ReadAction.compute(() -> viewResolver.resolveFinalView(context, view, model));
        if (element == null) continue;
        if (!processor.process(ReadAction.compute(element::getContainingFile))) return false;
        break;
      }
    }
    return true;
  }
}
