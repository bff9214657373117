/*
 * Offers completion items for repositories that do not exist yet, one per project entity, when
 * injecting beans into a component class. Items are offered only when smart completion is enabled,
 * Spring is configured in the module and the project has Spring Data support.
 * addCompletionsForBeans drops entities already served by an existing repository. Each remaining
 * entity gets a lookup item whose insert handler receives smart pointers to the target class and
 * the entity, plus the field name.
 */
package com.intellij.spring.data.jpa.completion

import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.jpa.jpb.model.util.module
import com.intellij.microservices.jvm.completion.beans.BeanInjectionCompletionProvider
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.createSmartPointer
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.data.commons.util.SpringDataUtil
import com.intellij.spring.data.model.RepositoriesSearchUtil
import com.intellij.spring.model.BeanService
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.settings.SpringGeneralSettings
import javax.swing.Icon

/**
 * Completion provider for new Spring Data repositories of project entities
 */
internal class SpringNewRepositoryCompletionProvider : BeanInjectionCompletionProvider<SpringBeanPointer<*>>() {
  override fun isAvailable(module: Module): Boolean {
    return SpringGeneralSettings.getInstance(module.project).isSmartCompletionAvailability
           && SpringCommonUtils.isSpringConfigured(module)
           && SpringDataUtil.hasSpringDataSupport(module.project)
  }

  /**
   * When the bean class is null, the text is just a single space.
   */
  override fun getBeanTypeName(beanToInject: SpringBeanPointer<*>): String = " ${beanToInject.beanClass?.name.orEmpty()}"

  override fun getLookupElementIcon(beanToInject: SpringBeanPointer<*>): Icon? {
    return SpringApiIcons.RepositoryBean
  }

  /**
   * Only classes recognized as annotated Spring components may receive the suggested repository
   * field.
   */
  override fun canInjectIntoClass(psiClass: PsiClass): Boolean {
    return SpringCommonUtils.isAnnotatedComponent(psiClass)
  }

  override fun addCompletionsForBeans(injectionTargetClass: PsiClass, result: CompletionResultSet) {
    val entities = EntitySearch.getInstance(injectionTargetClass.project).projectEntities
    // Without a module no repositories can be searched, so no items are added.
    val module = injectionTargetClass.module ?: return
    // The postfix is appended to the entity name. For example, entity Owner with postfix
    // Repository gives OwnerRepository and the field name ownerRepository.
    val repoPostfix = ProjectState().repositoryClassNamePostfix
    // Each repository is wrapped as a bean pointer, so its bean class can be compared with the
    // entities below.
    val existsRepositories = RepositoriesSearchUtil.getAllRepositories(module, false).map { repository ->
      BeanService.getInstance().createSpringBeanPointer(repository)
    }

    // except existed repositories (can be generalized repositories, for example IterableCrudRepository<FooEntity, Long>)
    val entitiesWithoutStandardRepo = entities.filter { entity ->
      existsRepositories.none { repository ->
        repository.beanClass?.let { SpringDataUtil.substituteRepositoryTypes(it)?.first } == entity
      }
    }
    val items = entitiesWithoutStandardRepo
      .map {
        val repositoryName = it.name!! + repoPostfix
        // The decapitalized name is the string matched against what the user types, while the
        // repository type name is the lookup object. The insert handler recomputes the same name
        // lazily.
        LookupElementBuilder.create(repositoryName, repositoryName.decapitalize())
          .withPsiElement(it)
          .withItemTextItalic(true)
          .withIcon(SpringApiIcons.RepositoryBean)
          .withTypeText("new Repository<${it.name ?: "$it"}>")
          .withInsertHandler(NewRepositoryInsertHandler(injectionTargetClass.createSmartPointer(),
                                                        it.createSmartPointer(),
                                                        { repositoryName.decapitalize() }))
      }
    result.addAllElements(items)
  }
}
