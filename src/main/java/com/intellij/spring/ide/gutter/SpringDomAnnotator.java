/*
 * Supplies gutter marks for Spring XML config files. The fast pass in getLineMarkerInfo draws a
 * method-separator line on nested beans tags. The slow pass resolves the file's Spring model once
 * and then walks the batch of elements, stopping between elements if the pass is canceled. Only
 * start-tag name tokens receive marks: bean tags get parent-bean and autowired-dependency marks,
 * package-scan tags get a scanned-beans mark, and the root beans tag gets a diagram-actions mark.
 * Navigation targets are mostly built lazily, when the popup is opened rather than while
 * highlighting.
 */
package com.intellij.spring.ide.gutter;

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzerSettings;
import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor;
import com.intellij.codeInsight.daemon.impl.LineMarkersPass;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlToken;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.SpringManager;
import com.intellij.spring.SpringModelVisitorUtils;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.diagram.gutter.SpringGutterDiagramActionProvider;
import com.intellij.spring.core.analysis.services.SpringAutowireUtil;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.core.analysis.xml.highlighting.autowire.SpringXmlAutowireExplicitlyInspection;
import com.intellij.spring.dom.SpringDomUtils;
import com.intellij.spring.gutter.SpringBeansPsiElementCellRenderer;
import com.intellij.spring.gutter.groups.SpringGutterIconBuilder;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringProfileUtils;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScanBean;
import com.intellij.util.NotNullFunction;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.SortedList;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomUtil;
import com.intellij.xml.util.XmlTagUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDomAnnotator extends LineMarkerProviderDescriptor {

  /**
   * Turns a scanned bean into a one-item collection holding its identifying PSI element, which
   * becomes the navigation target of the component-scan mark.
   */
  private static final NotNullFunction<CommonSpringBean, Collection<? extends PsiElement>> STEREOTYPES_CONVERTER =
    commonSpringBean -> Collections.singleton(commonSpringBean.getIdentifyingPsiElement());

  /**
   * XML-defined beans navigate to their XML element, and all other beans to the pointer's PSI
   * element; createMaybeSingletonList gives an empty list for a null element, so each pointer
   * yields zero or one targets.
   */
  private static final NotNullFunction<? super SpringBeanPointer<?>, ? extends Collection<? extends PsiElement>> CONVERTER = springBeanPointer -> {
    CommonSpringBean springBean = springBeanPointer.getSpringBean();
    if (springBean instanceof DomSpringBean domSpringBean) {
      return ContainerUtil.createMaybeSingletonList(domSpringBean.getXmlElement());
    }
    else {
      return ContainerUtil.createMaybeSingletonList(springBeanPointer.getPsiElement());
    }
  };

  @Override
  public @Nullable LineMarkerInfo<?> getLineMarkerInfo(final @NotNull PsiElement psiElement) {

    // Separators follow the editor's method-separator setting, so with that setting off no beans
    // tag gets one.
    if (!DaemonCodeAnalyzerSettings.getInstance().SHOW_METHOD_SEPARATORS) return null;

    if (!(psiElement instanceof XmlTag)) return null;
    if (!isSpringXml(psiElement.getContainingFile())) return null;

    DomElement domElement = DomUtil.getDomElement(psiElement);
    if (!(domElement instanceof Beans)) return null;
    // The root beans element is skipped, so only beans tags nested inside another element get a
    // separator; the root gets the diagram mark in the slow pass instead.
    if (domElement.equals(DomUtil.getFileElement(domElement).getRootElement())) return null;

    // The separator is anchored on the start tag's name token, and a tag with no such token gets
    // none.
    final XmlToken identifier = XmlTagUtil.getStartTagNameElement(domElement.getXmlTag());
    if (identifier == null) return null;

    return LineMarkersPass.createMethodSeparatorLineMarker(identifier, EditorColorsManager.getInstance());
  }


    @Override
  public void collectSlowLineMarkers(@NotNull List<? extends PsiElement> elements, @NotNull Collection<? super LineMarkerInfo<?>> result) {
    // The first element's file is used as the file for the whole batch, so a non-Spring file
    // yields no slow marks at all.
    if (elements.isEmpty()) return;

    final PsiFile file = elements.get(0).getContainingFile();
    if (!isSpringXml(file)) return;

    // The model is resolved once per batch and shared by every annotate call; when there is no
    // model, no slow marks are added.
    SpringModel model = SpringManager.getInstance(file.getProject()).getSpringModelByFile(file);

    if (model == null) return;

    for (int i = 0, size = elements.size(); i < size; i++) {
      // Throws if the highlighting pass was canceled, so a long batch stops between elements
      // instead of running to the end.
      ProgressManager.checkCanceled();
      final PsiElement element = elements.get(i);
      annotate(model, element, result);
    }
  }


    @Override
  public @NotNull String getId() {
    // Fixed identifier for this provider, while getName returns the localized display name.
    return "SpringDomAnnotator";
  }

    @Override
  public @NotNull String getName() {
    return SpringBundle.message("spring.core.dom.annotator.name");
  }

    @Override
  public @Nullable Icon getIcon() {
    return SpringApiIcons.SpringConfig;
  }

  /**
   * Non-XML files are rejected here before SpringDomUtils is consulted.
   */
  private static boolean isSpringXml(PsiFile file) {
    if (file instanceof XmlFile xmlFile) {
      return SpringDomUtils.isSpringXml(xmlFile);
    }
    else {
      return false;
    }
  }

  /**
   * Marks a bean tag that has descendant beans in the model, with a popup listing those
   * descendants; a bean with no XML tag or no descendants gets nothing.
   */
  private static void annotateSpringBeanChildren(SpringModel model, SpringBean bean, Collection<? super LineMarkerInfo<?>> result) {
    final XmlTag beanXmlTag = bean.getXmlTag();
    if (beanXmlTag == null) {
      return;
    }

    SpringBeanPointer<?> pointer = BeanService.getInstance().createSpringBeanPointer(bean);

    // Descendants are computed here only to decide whether to show the mark; the targets supplier
    // below computes them again when the popup opens, so the list matches the model at that time.
    if (getChildren(model, pointer).isEmpty()) return;

    SpringGutterIconBuilder<SpringBeanPointer<?>> builder = SpringGutterIconBuilder.createBuilder(
      SpringApiIcons.Gutter.ParentBeanGutter,
      CONVERTER,
      null
    );

    builder.setTargets(NotNullLazyValue.lazy(() -> {
        List<SpringBeanPointer<?>> children = new SmartList<>();
        children.addAll(getChildren(model, pointer));
        // Sorting with the display comparator gives the popup a fixed order no matter which order
        // getDescendants returns.
        children.sort(SpringBeanPointer.DISPLAY_COMPARATOR);
        return children;
    }))
      .setPopupTitle(SpringBundle.message("spring.bean.class.navigate.choose.class.title"))
      .setTargetRenderer(() -> new SpringBeansPsiElementCellRenderer())
      .setTooltipText(SpringBundle.message("spring.parent.bean.tooltip"));

    // The mark is attached to the start tag's name token, the same anchor the other marks on this
    // tag use.
    final XmlToken identifier = XmlTagUtil.getStartTagNameElement(beanXmlTag);
    if (identifier != null) {
      result.add(builder.createSpringRelatedMergeableLineMarkerInfo(identifier));
    }
  }

  private static @NotNull List<SpringBeanPointer<?>> getChildren(SpringModel model, @NotNull SpringBeanPointer<?> parent) {
    return SpringModelVisitorUtils.getDescendants(model, parent);
  }

  /**
   * Each token of the file reaches this method, but only the name token right after the opening
   * bracket of a start tag passes. For example, in <bean>...</bean> the first "bean" token passes
   * and the closing one does not, so each tag is handled once.
   */
  private static void annotate(SpringModel model, @NotNull PsiElement psiElement, Collection<? super LineMarkerInfo<?>> result) {
    if (!(psiElement instanceof XmlToken)) {
      return;
    }
    final PsiElement parent = psiElement.getParent();

    if (parent instanceof XmlTag tag) {
      if (XmlTagUtil.getStartTagNameElement(tag) != psiElement) {
        return;
      }

      // The DOM type of the tag chooses the marks; a bean tag may receive both a children mark and
      // an autowired mark.
      final DomElement element = DomManager.getDomManager(psiElement.getProject()).getDomElement(tag);
      if (element instanceof SpringBean) {
        annotateSpringBeanChildren(model, (SpringBean)element, result);
        annotateAutowiredBeans(model, (SpringBean)element, result);
      }
      else if (element instanceof SpringBeansPackagesScanBean) {
        annotateComponentScan((SpringBeansPackagesScanBean)element, result);
      }
      else if (element instanceof Beans && element.equals(DomUtil.getFileElement(element).getRootElement())) {
        annotateDiagrams(tag, (XmlToken)psiElement, result);
      }
    }
  }

  /** The root of the file: a mark whose popup offers the diagrams that the gutter diagram action providers open for it. */
  private static void annotateDiagrams(XmlTag root, XmlToken identifier, Collection<? super LineMarkerInfo<?>> result) {
    // Collects the open-diagram actions from every registered provider for this root tag; with no
    // actions no mark is added.
    List<AnAction> actions = SpringGutterDiagramActionProvider.EP_NAME.getExtensionList().stream()
      .flatMap(provider -> provider.getOpenDiagramActions(root).stream()).toList();
    if (actions.isEmpty()) return;
    // The tooltip and accessible name are the actions' template texts joined by commas; two
    // actions "A" and "B" give "A, B".
    String names = StringUtil.join(actions, AnAction::getTemplateText, ", ");
    result.add(new LineMarkerInfo<>(identifier, identifier.getTextRange(), SpringApiIcons.Gutter.SpringConfig, token -> names, (e, token) -> {
      // The click handler builds a data context holding only the project and the token's file.
      // Each chosen action gets a new event with place "SpringGutter", the popup UI kind, a clone
      // of its template presentation and the original mouse event.
      DataContext context = SimpleDataContext.builder().add(CommonDataKeys.PROJECT, token.getProject())
        .add(CommonDataKeys.PSI_FILE, token.getContainingFile()).build();
      JBPopupFactory.getInstance().createPopupChooserBuilder(actions).setItemChosenCallback(action -> action.actionPerformed(
        AnActionEvent.createEvent(context, action.getTemplatePresentation().clone(), "SpringGutter", ActionUiKind.POPUP, e))).createPopup()
        .showInBestPositionFor(context);
    }, GutterIconRenderer.Alignment.LEFT, () -> names));
  }

  /**
   * Unlike the other bean marks, this one is added without checking for targets first; the
   * empty-popup text covers scans that match no beans, which is known only once the lazy targets
   * are computed.
   */
  private static void annotateComponentScan(final @NotNull SpringBeansPackagesScanBean componentScan,
                                            final @NotNull Collection<? super LineMarkerInfo<?>> result) {
    final XmlTag tag = componentScan.getXmlTag();
    if (tag == null) {
      return;
    }

    SpringGutterIconBuilder<CommonSpringBean> builder = SpringGutterIconBuilder.createBuilder(
      SpringApiIcons.Gutter.SpringScan,
      STEREOTYPES_CONVERTER,
      null
    );

    builder.setPopupTitle(SpringBundle.message("spring.dom.component.scan.stereotypes"))
      .setEmptyPopupText(SpringBundle.message("gutter.navigate.no.matching.beans"))
      .setTooltipText(SpringBundle.message("spring.dom.component.scan.stereotypes.title"))
      .setTargetRenderer(() -> new SpringBeansPsiElementCellRenderer())
      .setTargets(NotNullLazyValue.lazy(() -> getSortedByName(getScannedStereotypesFromAllModels(componentScan))));

    final XmlToken identifier = XmlTagUtil.getStartTagNameElement(tag);
    if (identifier != null) {
      result.add(builder.createSpringRelatedMergeableLineMarkerInfo(identifier));
    }
  }

  /**
   * Unions the scanned beans over every Spring model containing this file, keeping in each model
   * only the beans in that model's active profiles. The LinkedHashSet drops beans seen from
   * several models and keeps first-seen order; a missing tag or module gives an empty set, and
   * models without a module are skipped.
   */
  private static @NotNull Set<CommonSpringBean> getScannedStereotypesFromAllModels(final @NotNull SpringBeansPackagesScanBean componentScan) {
    final XmlTag tag = componentScan.getXmlTag();
    final Module module = componentScan.getModule();
    if (tag == null || module == null) {
      return Collections.emptySet();
    }

    XmlFile xmlFile = DomUtil.getFile(componentScan);
    final Set<CommonSpringBean> stereotypeElements = new LinkedHashSet<>();
    final Set<SpringModel> models = SpringManager.getInstance(xmlFile.getProject()).getSpringModelsByFile(xmlFile);
    for (CommonSpringModel model : models) {
      final Module modelModule = model.getModule();
      if (modelModule == null) continue;

      final Set<CommonSpringBean> scannedElements = componentScan.getScannedElements(modelModule, true);
      if (!scannedElements.isEmpty()) {

        // The scanned set is copied into a list because the profile filter takes a list.
        List<CommonSpringBean> profileFiltered = new ArrayList<>(scannedElements);
        stereotypeElements.addAll(SpringProfileUtils.filterBeansInActiveProfiles(new SmartList<>(profileFiltered), model.getActiveProfiles()));
      }
    }


    return stereotypeElements;

  }

  /**
   * Orders beans by name. A null name on either side compares as equal to the other bean, so the
   * position of unnamed beans depends on insertion order.
   */
  private static SortedList<CommonSpringBean> getSortedByName(Set<? extends CommonSpringBean> stereotypeElements) {
    final SortedList<CommonSpringBean> result = new SortedList<>((o1, o2) -> {
      final String beanName1 = o1.getBeanName();
      final String beanName2 = o2.getBeanName();

      if (beanName1 == null || beanName2 == null) {
        return 0;
      }
      else {
        return beanName1.compareTo(beanName2);
      }

    });
    result.addAll(stereotypeElements);
    return result;
  }

  /**
   * Adds the autowired-dependencies mark only when at least one candidate bean was found, anchored
   * on the start tag's name token.
   */
  private static void annotateAutowiredBeans(SpringModel model, @NotNull SpringBean springBean, @NotNull Collection<? super LineMarkerInfo<?>> result) {
    final XmlTag tag = springBean.getXmlTag();
    if (tag == null) {
      return;
    }

    final Collection<SpringBeanPointer<?>> autowiredBeans = getAutowiredBeans(model, springBean);

    if (!autowiredBeans.isEmpty()) {
      final XmlToken identifier = XmlTagUtil.getStartTagNameElement(tag);
      if (identifier != null) {
        // The supplier returns the collection already computed here rather than recomputing it on
        // click.
        NavigationGutterIconBuilderUtil.addAutowiredBeansGutterIcon(() -> autowiredBeans, result, identifier);
      }
    }
  }

  /**
   * Autowire modes are tried in a fixed order: by type, then by name, then constructor, and the
   * first that applies wins. By-type and constructor modes give several candidates per property,
   * which are flattened. By-name mode gives one pointer per property, and with no autowiring the
   * result is empty.
   */
  private static @NotNull Collection<SpringBeanPointer<?>> getAutowiredBeans(SpringModel model, SpringBean springBean) {
    if (SpringAutowireUtil.isByTypeAutowired(springBean)) {
      return collectAllPointers(SpringAutowireUtil.getByTypeAutowiredProperties(springBean, model).values());
    }
    else if (SpringAutowireUtil.isByNameAutowired(springBean)) {
      return SpringAutowireUtil.getByNameAutowiredProperties(springBean).values();
    }
    else if (SpringAutowireUtil.isConstructorAutowire(springBean)) {
      return collectAllPointers(SpringXmlAutowireExplicitlyInspection.getConstructorAutowiredProperties(
        springBean, model).values());
    }
    else {
      return Collections.emptySet();
    }
  }

  /**
   * Flattens the per-property candidate lists into one set, dropping duplicates and keeping
   * first-seen order.
   */
  private static @NotNull Set<SpringBeanPointer<?>> collectAllPointers(@NotNull Collection<? extends Collection<SpringBeanPointer<?>>> values) {
    Set<SpringBeanPointer<?>> beanPointers = new LinkedHashSet<>();
    for (Collection<SpringBeanPointer<?>> pointers : values) {
      beanPointers.addAll(pointers);
    }
    return beanPointers;
  }
}
