/*
 * Builds a Spring MVC view of one web facet from a list of Spring file sets. Each file set is
 * matched to a Spring model of the module, either directly or inside a combined model, and only
 * models whose file set names a servlet feed the lazily computed view resolvers, request mappings
 * and controller lists. Each lazy value is computed on first use and then reused by this instance,
 * so the instance reflects the models at that moment. hasUnknownResolvers reads a flag that only
 * the resolver computation sets, so it forces that computation first. processVariables joins
 * controllers, their view variables and the resolvers to find which variables reach a given view
 * file.
 */
package com.intellij.spring.web.mvc.model;

import com.intellij.javaee.web.CommonServlet;
import com.intellij.javaee.web.CommonServletMapping;
import com.intellij.javaee.web.ServletMappingInfo;
import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCompiledElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.jsp.WebDirectoryElement;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.CombinedSpringModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.jam.JamSpringBeanPointer;
import com.intellij.spring.model.jam.stereotype.SpringController;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.web.config.ServletFileSet;
import com.intellij.spring.web.mvc.SpringControllerClassInfo;
import com.intellij.spring.web.mvc.jam.RequestMethod;
import com.intellij.spring.web.mvc.views.ViewResolver;
import com.intellij.spring.web.mvc.views.ViewResolverFactory;
import com.intellij.spring.web.mvc.views.ViewResolverRegistry;
import com.intellij.util.Function;
import com.intellij.util.NullableFunction;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;
import com.intellij.xml.util.PsiElementPointer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringMVCModelImpl extends SpringMVCModel {
  private static final Function<SpringMVCRequestMappings.PatternMapping, Variant> MAPPING = new Function<SpringMVCRequestMappings.PatternMapping, Variant>() {
    @Override
    public Variant fun(SpringMVCRequestMappings.PatternMapping pattern) {
      String url = pattern.getUrl();
      int i = url.indexOf('*');
      if (i >= 0) {
        url = url.substring(0, i);
      }

      return new VariantImpl(pattern.getMapping(), url, true, pattern.getOriginalUrl());
    }
  };
  private final WebFacet myWebFacet;
  private final List<? extends SpringFileSet> myFileSets;
  private final NotNullLazyValue<Collection<SpringModel>> myModels = new NotNullLazyValue<Collection<SpringModel>>() {

    // Scans every model of the module: a model whose own file set equals the given one wins,
    // otherwise a SpringModel inside a combined model with that file set. Returns null when
    // nothing matches, which drops that file set from the result.
    private final NullableFunction<SpringFileSet, SpringModel> myMapping = new NullableFunction<SpringFileSet, SpringModel>() {
      @Override
      public SpringModel fun(final SpringFileSet springFileSet) {
        final Module module = myWebFacet.getModule();

        final Set<SpringModel> allModels = SpringManager.getInstance(module.getProject()).getAllModels(module);
        for (final SpringModel model : allModels) {
          if (springFileSet.equals(model.getFileSet())) {
            return model;
          }
          // The contexts of the facet's file sets stand combined in one model of the module.
          for (CommonSpringModel combined : model instanceof CombinedSpringModel ? ((CombinedSpringModel)model).getUnderlyingModels() : Set.<CommonSpringModel>of()) {
            if (combined instanceof SpringModel && springFileSet.equals(((SpringModel)combined).getFileSet())) return (SpringModel)combined;
          }
        }
        return null;
      }
    };

    @NotNull
    @Override
    protected Collection<SpringModel> compute() {
      final List<SpringModel> allModels = new SmartList<SpringModel>();

      // mapNotNull discards file sets with no matching model and keeps the order of myFileSets.
      allModels.addAll(ContainerUtil.mapNotNull(myFileSets, myMapping));

      return allModels;
    }
  };
  /**
   * Set to true while myResolvers is computed, when some ViewResolver bean is claimed by no
   * factory; before that computation runs it reads false.
   */
  private boolean myHasUnknownResolvers;
  private final NotNullLazyValue<List<ViewResolver>> myResolvers = new NotNullLazyValue<List<ViewResolver>>() {

    @NotNull
    @Override
    protected List<ViewResolver> compute() {
      final Module module = myWebFacet.getModule();

      PsiClass viewResolver = SpringCommonUtils.findLibraryClass(module, "org.springframework.web.servlet.ViewResolver");
      // Without the ViewResolver class on the module's classpath, the list stays empty and the
      // WebMvcConfigurationSupport pass below is skipped as well.
      if (viewResolver == null) return Collections.emptyList();

      final SpringModelSearchParameters.BeanClass searchParameters = SpringModelSearchParameters.byClass(viewResolver).withInheritors();

      final List<ViewResolver> resolvers = new SmartList<ViewResolver>();

      for (final SpringModel model : getServletModels()) {
        final List<SpringBeanPointer> pointers = SpringModelSearchers.findBeans(model, searchParameters);
        for (SpringBeanPointer pointer : pointers) {
          final CommonSpringBean springBean = pointer.getSpringBean();
          final PsiClass beanClass = PsiTypesUtil.getPsiClass(springBean.getBeanType(true));
          // Beans whose type resolves to no class are skipped without marking an unknown resolver.
          if (beanClass == null) {
            continue;
          }

          boolean added = false;
          // The first factory that returns a nonempty set claims the bean and later factories are
          // not asked, so factory order decides which resolvers a bean yields.
          for (final ViewResolverFactory factory : ViewResolverRegistry.getInstance().getAllFactories()) {
            final Set<ViewResolver> factoryResolvers = factory.createResolvers(springBean, beanClass, model);
            if (!factoryResolvers.isEmpty()) {
              resolvers.addAll(factoryResolvers);
              added = true;
              break;
            }
          }

          if (!added) {
            myHasUnknownResolvers = true;
          }
        }
      }

      final PsiClass webMvcConfigurationSupportClass = SpringCommonUtils.findLibraryClass(module, "org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport");
      if (webMvcConfigurationSupportClass != null) {
        final SpringModelSearchParameters.BeanClass mvcConfigurationSupportSearch = SpringModelSearchParameters.byClass(webMvcConfigurationSupportClass).withInheritors();

        for (final SpringModel model : getServletModels()) {
          final List<SpringBeanPointer> pointers = SpringModelSearchers.findBeans(model, mvcConfigurationSupportSearch);
          for (final SpringBeanPointer pointer : pointers) {
            // The parser appends resolvers from code configuration to the same list. Once one
            // configuration bean of a model reports itself configured, the rest of that model's
            // beans are skipped, but other servlet models are still searched.
            final CodeConfigurationViewResolverParser parser = new CodeConfigurationViewResolverParser(model, pointer, resolvers);
            final boolean configured = parser.collect();
            if (configured) {
              break;
            }
          }
        }
      }

      return resolvers;
    }
  };

  private final NotNullLazyValue<SpringMVCRequestMappings> myRequestMappings = new NotNullLazyValue<SpringMVCRequestMappings>() {
    @NotNull
    @Override
    protected SpringMVCRequestMappings compute() {
      // Mappings come from servlet models only and are built once per instance.
      final Collection<SpringModel> models = getServletModels();
      return new SpringMVCRequestMappingsCollector(myWebFacet.getModule(), models).collect();
    }
  };

  SpringMVCModelImpl(@NotNull WebFacet facet, List<? extends SpringFileSet> fileSets) {
    myWebFacet = facet;
    myFileSets = fileSets;
  }

  @Override
  @Nullable
  public WebDirectoryElement findWebDirectoryElement(@NotNull String path) {
    return WebUtil.getWebUtil().findWebDirectoryElement(path, myWebFacet);
  }

  @Override
  public List<Variant> getAllUrls() {
    final SpringMVCRequestMappings requestMappings = myRequestMappings.getValue();

    final List<Variant> variants = new ArrayList<Variant>();

    final MultiMap<String, SpringMVCRequestMappings.Mapping> urls = requestMappings.getUrls();
    for (Map.Entry<String, Collection<SpringMVCRequestMappings.Mapping>> e : urls.entrySet()) {
      for (SpringMVCRequestMappings.Mapping mapping : e.getValue()) {
        // For exact URLs the map key serves as both lookup string and presentation. There is one
        // variant per mapping, so a URL claimed by several handlers yields several variants.
        variants.add(new VariantImpl(mapping, e.getKey(), false, e.getKey()));
      }
    }

    variants.addAll(ContainerUtil.map(requestMappings.getPatterns(), MAPPING));

    return variants;
  }

  @Override
  public Collection<SpringModel> getAllModels() {
    return myModels.getValue();
  }

  @Override
  public Collection<SpringModel> getServletModels() {
    Collection<SpringModel> models = myModels.getValue();
    // getServlet casts each file set to ServletFileSet, so every model reaching this filter must
    // carry one.
    return ContainerUtil.mapNotNull(models, new NullableFunction<SpringModel, SpringModel>() {
      @Override
      public SpringModel fun(SpringModel springModel) {
        return getServlet(springModel) == null ? null : springModel;
      }
    });
  }

  @Override
  @Nullable
  public ServletMappingInfo getServletMappingInfo() {
    // Returns the first mapping info of the first servlet, in model order, that has a mapping
    // yielding any info; null if none does.
    final Collection<SpringModel> models = myModels.getValue();
    for (SpringModel model : models) {
      final CommonServlet servlet = getServlet(model);

      if (servlet != null) {
        List<CommonServletMapping<CommonServlet>> mappings = myWebFacet.getWebModel().getServletMappings();
        for (CommonServletMapping<CommonServlet> mapping : mappings) {
          // Identity comparison: the mapping must reference the very servlet object taken from the
          // file set.
          if (mapping.getServlet() == servlet) {
            final List<ServletMappingInfo> mappingInfos = ServletMappingInfo.createMappingInfos(mapping);
            if (!mappingInfos.isEmpty()) {
              return mappingInfos.get(0);
            }
          }
        }
      }
    }
    return null;
  }

  @Override
  public boolean processVariables(final PsiElement viewContext, final Processor<PsiVariable> processor, @Nullable final String nameHint) {
    // The original file is used so that the view resolved below can equal it even when the context
    // sits in a non-physical copy.
    final PsiFile psiFile = viewContext.getContainingFile().getOriginalFile();
    final List<ViewResolver> resolvers = getViewResolvers();

    List<SpringBeanPointer> controllers = getControllers();

    for (SpringBeanPointer pointer : controllers) {
      ProgressManager.checkCanceled();

      final PsiClass beanClass = pointer.getBeanClass();
      // Compiled classes are skipped, so only source controllers contribute variables.
      if (beanClass != null && !(beanClass instanceof PsiCompiledElement)) {
        final SpringControllerClassInfo info = SpringControllerClassInfo.getInfo(beanClass);

        final MultiMap<String, PsiVariable> controllerVariables = info.getVariables();

        // With a name hint, a controller that declares no variable of that name is skipped. A
        // controller that does declare one still passes all its variables for matching views, not
        // only the hinted one.
        if (nameHint != null && !ContainerUtil.exists(controllerVariables.values(), new Condition<PsiVariable>() {
          @Override
          public boolean value(PsiVariable variable) {
            return nameHint.equals(variable.getName());
          }
        })) {
          continue;
        }

        for (String view : controllerVariables.keySet()) {

          for (ViewResolver resolver : resolvers) {
            ProgressManager.checkCanceled();

            // Every view name is tried with every resolver. Each resolver that lands on this file
            // passes the same variables again, so the processor may see a variable more than once.
            final PsiElement resolvedView = resolver.resolveFinalView(viewContext, view, this);
            if (psiFile.equals(resolvedView)) {
              final Collection<PsiVariable> variables = controllerVariables.get(view);

              // A processor returning false stops the whole search, and the method returns false.
              if (!ContainerUtil.process(variables, processor)) {
                return false;
              }
            }
          }
        }
      }
    }
    return true;
  }

  @Nullable
  private static CommonServlet getServlet(SpringModel model) {
    // A model whose file set is null fails this assertion when assertions are enabled.
    final ServletFileSet fileSet = (ServletFileSet) model.getFileSet();
    assert fileSet != null;
    return fileSet.getServlet();
  }

  @Override
  @Nullable
  public Collection<PsiElement> resolveUrl(String url, @NotNull ServletMappingInfo info) {
    return myRequestMappings.getValue().resolve(url, info);
  }

  @Override
  public List<ViewResolver> getViewResolvers() {
    return myResolvers.getValue();
  }

  @Override
  public boolean hasUnknownResolvers() {
    // Forces the lazy computation so the flag reflects it.
    myResolvers.getValue();
    return myHasUnknownResolvers;
  }

  @Override
  public List<SpringBeanPointer> getControllers() {
    // Not cached: each call searches again. Beans inheriting the Controller interface (when that
    // class exists) are combined with JAM beans that are SpringController stereotypes, and
    // duplicates are not removed.
    final Module module = myWebFacet.getModule();
    final PsiClass servletMvcController = SpringCommonUtils.findLibraryClass(module, "org.springframework.web.servlet.mvc.Controller");
    final SpringModelSearchParameters.BeanClass searchParameters = servletMvcController == null ? null :
                                                                   SpringModelSearchParameters.byClass(servletMvcController).withInheritors();

    List<SpringBeanPointer> pointers = new ArrayList<SpringBeanPointer>();

    for (SpringModel springModel : getServletModels()) {
      if (searchParameters != null) {
        pointers.addAll(SpringModelSearchers.findBeans(springModel, searchParameters));
      }

      for (SpringBeanPointer pointer : springModel.getAllCommonBeans()) {
        if (pointer instanceof JamSpringBeanPointer) {
          CommonSpringBean bean = pointer.getSpringBean();

          if (bean instanceof SpringController) {
            pointers.add(pointer);
          }
        }
      }
    }
    return pointers;
  }

  private static class VariantImpl implements Variant {
    private final PsiElementPointer psiElementPointer;
    private final String lookupString;
    private final boolean isPattern;
    private final String presentation;
    private final RequestMethod[] method;

    private VariantImpl(SpringMVCRequestMappings.Mapping mapping, String lookupString, boolean isPattern, String presentation) {
      this.psiElementPointer = mapping.pointer;
      this.lookupString = lookupString;
      this.isPattern = isPattern;
      this.presentation = presentation;
      // The method array is shared with the mapping, not copied.
      this.method = mapping.method;
    }

    @Override
    public String toString() {
      return lookupString + " (" + presentation + ")";
    }

    @Override
    public PsiElementPointer getPsiElementPointer() {
      return psiElementPointer;
    }

    @Override
    public String getLookupString() {
      return lookupString;
    }

    @Override
    public String getPresentation() {
      return presentation;
    }

    @Override
    public boolean isPattern() {
      return isPattern;
    }

    @Override
    public RequestMethod[] getMethod() {
      return method;
    }
  }
}
