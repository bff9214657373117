/*
 * Registers JAM metadata so that Java classes carrying a Spring Data annotation become semantic
 * elements. It covers @RepositoryDefinition, the JPA, Neo4j, Gemfire and MongoDB
 * @Enable...Repositories annotations, the JDBC table annotation and the REST @Projection
 * annotation. Each registration ties one META to a class pattern, and the semantic service builds
 * the element when a class matches.
 */
package com.intellij.spring.data.jam;

import com.intellij.patterns.PsiClassPattern;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.semantic.SemContributor;
import com.intellij.semantic.SemRegistrar;
import com.intellij.spring.data.jdbc.jam.SpringDataJdbcTable;
import com.intellij.spring.data.model.gemfire.jam.EnableGemfireRepository;
import com.intellij.spring.data.model.jpa.jam.EnableJpaRepository;
import com.intellij.spring.data.model.mongoDB.jam.EnableMongoDBRepository;
import com.intellij.spring.data.model.neo4j.jam.EnableNeo4jRepository;
import com.intellij.spring.data.rest.SpringProjectionJamComponent;

import static com.intellij.spring.data.constants.SpringDataClassesConstants.REPOSITORY_ANNOTATION;

public class SpringDataSemContributor extends SemContributor {
  public void registerSemProviders(SemRegistrar registrar) {
    // nonAnnotationType drops annotation declarations, so an annotation type that is itself
    // annotated with, say, @EnableJpaRepositories is never turned into an element.
    final PsiClassPattern psiType = PsiJavaPatterns.psiClass().nonAnnotationType();

    // Only this pattern uses the shared constant; the others spell their annotation names inline,
    // so a renamed annotation must be edited here.
    SpringRepositoryDefinition.META.register(registrar, psiType.withAnnotation(REPOSITORY_ANNOTATION));
    EnableJpaRepository.META.register(registrar, psiType.withAnnotation("org.springframework.data.jpa.repository.config.EnableJpaRepositories"));
    EnableNeo4jRepository.META.register(registrar, psiType.withAnnotation("org.springframework.data.neo4j.config.EnableNeo4jRepositories"));
    EnableGemfireRepository.META.register(registrar, psiType.withAnnotation("org.springframework.data.gemfire.repository.config.EnableGemfireRepositories"));
    EnableMongoDBRepository.META.register(registrar, psiType.withAnnotation("org.springframework.data.mongodb.repository.config.EnableMongoRepositories"));
    SpringDataJdbcTable.META.register(registrar, psiType.withAnnotation(SpringDataJdbcTable.TABLE_ANNOTATION));
    SpringProjectionJamComponent.META.register(registrar, psiType.withAnnotation("org.springframework.data.rest.core.config.Projection"));
  }
}
