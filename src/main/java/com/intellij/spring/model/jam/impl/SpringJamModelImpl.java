/*
 * Collects the Spring stereotype classes of one module by running annotation-based JAM lookups and
 * merging their results. The public queries resolve each stereotype's annotation names for the
 * module, then run one lookup per name through the shared helper, which asks the project's JAM
 * service within the given scope. getStereotypeComponents joins configurations, plain components,
 * controllers, services, repositories, MapStruct mappers and extension-supplied components into
 * one list. The no-argument form uses the module's runtime scope.
 */
package com.intellij.spring.model.jam.impl;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.custom.ComponentScanExtender;
import com.intellij.spring.model.jam.stereotype.MapStructMapper;
import com.intellij.spring.model.jam.stereotype.SpringComponent;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.model.jam.stereotype.SpringController;
import com.intellij.spring.model.jam.stereotype.SpringRepository;
import com.intellij.spring.model.jam.stereotype.SpringService;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;
import com.intellij.spring.search.SpringGlobalSearchScopes;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class SpringJamModelImpl extends SpringJamModelDefaultImpl {

  /**
   * Every query reads this module, for its annotation sets, runtime scope, extension components
   * and project; the constructor stores it without checks.
   */
  private final Module module;

  @Override
  @NotNull
  public List<SpringStereotypeElement> getStereotypeComponents() {
    return getStereotypeComponents(SpringGlobalSearchScopes.runtime(module));
  }

  @Override
  @NotNull
  public List<SpringStereotypeElement> getStereotypeComponents(@NotNull GlobalSearchScope globalSearchScope) {
    // The seven sources are joined in this order with no de-duplication, so a class matched by two
    // queries appears twice. The cast gives their differing element types one common type.
    return Stream.of(getConfigurations(globalSearchScope).stream(),
                     getJamClassElements(SpringComponent.META, "org.springframework.stereotype.Component", globalSearchScope),
                     getControllers(globalSearchScope).stream(),
                     getServices(globalSearchScope),
                     getRepositories(globalSearchScope),
                     getMapStructMappers(globalSearchScope),
                     getSpringStereotypeElementInheritors(globalSearchScope))
      .flatMap(Function.identity())
      .map(s -> (SpringStereotypeElement)s)
      .collect(Collectors.toList());
  }

  @Override
  @NotNull
  public List<SpringConfiguration> getConfigurations(@NotNull GlobalSearchScope globalSearchScope) {
    // Runs one JAM lookup per annotation name the module supplies; an empty set of names yields an
    // empty list.
    return SpringConfiguration.getAnnotations().apply(module)
      .stream()
      .flatMap(a -> getJamClassElements(SpringConfiguration.META, a, globalSearchScope))
      .collect(Collectors.toList());
  }

  @Override
  @NotNull
  public List<SpringController> getControllers(@NotNull GlobalSearchScope globalSearchScope) {
    return SpringController.getControllerAnnotations().apply(module)
      .stream()
      .flatMap(a -> getJamClassElements(SpringController.META, a, globalSearchScope))
      .collect(Collectors.toList());
  }

  @NotNull
  public Stream<SpringService> getServices(@NotNull GlobalSearchScope globalSearchScope) {
    // Returns a lazy stream: the annotation set is read at once, but the JAM lookups run only when
    // the stream is consumed, and the stream can be consumed only once.
    return SpringService.getServiceAnnotations().apply(module)
      .stream()
      .flatMap(a -> getJamClassElements(SpringService.META, a, globalSearchScope));
  }

  @NotNull
  public Stream<SpringRepository> getRepositories(@NotNull GlobalSearchScope globalSearchScope) {
    return SpringRepository.getRepositoryAnnotations().apply(module)
      .stream()
      .flatMap(a -> getJamClassElements(SpringRepository.META, a, globalSearchScope));
  }

  @NotNull
  public Stream<MapStructMapper> getMapStructMappers(@NotNull GlobalSearchScope globalSearchScope) {
    return getJamClassElements(MapStructMapper.JAM_CLASS_META, "org.mapstruct.Mapper", globalSearchScope);
  }

  @NotNull
  public Stream<? extends SpringStereotypeElement> getSpringStereotypeElementInheritors(@NotNull GlobalSearchScope globalSearchScope) {
    // Each registered ComponentScanExtender adds the components it finds for this scope and
    // module, in extension-list order.
    return ComponentScanExtender.EP_NAME
      .getExtensionList()
      .stream()
      .flatMap(
        componentScanExtender -> componentScanExtender
          .getComponents(globalSearchScope, module)
          .stream());
  }

  private <T extends JamElement> Stream<T> getJamClassElements(JamMemberMeta<? super PsiClass, T> jamMemberMeta,
                                                               @NonNls String annotation,
                                                               GlobalSearchScope globalSearchScope) {
    // Finds the classes that carry the given fully qualified annotation within the scope, using
    // the JAM service of the module's project.
    return JamService.getJamService(module.getProject()).getJamClassElements(jamMemberMeta, annotation, globalSearchScope).stream();
  }

  public SpringJamModelImpl(Module module) {
    this.module = module;
  }
}
