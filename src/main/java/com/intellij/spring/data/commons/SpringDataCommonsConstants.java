package com.intellij.spring.data.commons;

import org.jetbrains.annotations.NonNls;

/**
 * Fully qualified names that are compared against resolved PSI names. Any change to a value must
 * match the library's class name exactly, or lookups silently find nothing.
 */
public interface SpringDataCommonsConstants {
  /**
   * Base repository interface
   */
  @NonNls String REPOSITORY = "org.springframework.data.repository.Repository";

  /**
   * Annotation which replace {@link #REPOSITORY}
   */
  @NonNls String REPOSITORY_ANNOTATION = "org.springframework.data.repository.RepositoryDefinition";

  /**
   * Annotation to exclude repository interfaces from getting instantiated
   */
  @NonNls String NO_REPOSITORY_BEAN_ANNO = "org.springframework.data.repository.NoRepositoryBean";

  /**
   * Has no doc comment, but is used like the others as a fully qualified class name.
   */
  @NonNls String MAPPING_CONTEXT = "org.springframework.data.mapping.context.MappingContext";

  /**
   * Meta annotation which declares the annotated annotation as annotation to define a query.
   */
  @NonNls String QUERY_DEFINITION_ANNOTATION = "org.springframework.data.annotation.QueryAnnotation";

  /**
   * Guava Optional
   */
  @NonNls String GUAVA_OPTIONAL = "com.google.common.base.Optional";

  /**
   * Guava ListenableFuture
   */
  @NonNls String GUAVA_CONCURRENT_LISTENABLE_FUTURE = "com.google.common.util.concurrent.ListenableFuture";

  /**
   * CompletableFuture
   */
  @NonNls String JAVA_UTIL_CONCURRENT_COMPLETABLE_FUTURE = "java.util.concurrent.CompletableFuture";

  /**
   * Spring ListenableFuture
   */
  @NonNls String SPRING_UTIL_CONCURRENT_LISTENABLE_FUTURE = "org.springframework.util.concurrent.ListenableFuture";

  /**
   * Spring Data Page
   */
  @NonNls String PAGE = "org.springframework.data.domain.Page";

  /**
   * Spring Data Pageable
   */
  @NonNls String PAGEABLE = "org.springframework.data.domain.Pageable";

  /**
   * Spring Data Sort
   */
  @NonNls String SORT = "org.springframework.data.domain.Sort";

  /**
   * GeoResult
   */
  @NonNls String GEO_RESULT = "org.springframework.data.geo.GeoResult";

  /**
   * GeoResults
   */
  @NonNls String GEO_RESULTS = "org.springframework.data.geo.GeoResults";

  /**
   * GeoPage
   */
  @NonNls String GEO_PAGE = "org.springframework.data.geo.GeoPage";

  /**
   * Geo Distance
   */
  @NonNls String GEO_DISTANCE = "org.springframework.data.geo.Distance";

  /**
   * Geo Polygon
   */
  @NonNls String GEO_POLYGON = "org.springframework.data.geo.Polygon";

  /**
   * Observable
   */
  @NonNls String RX_OBSERVABLE = "rx.Observable";

  /**
   * Single
   */
  @NonNls String RX_SINGLE = "rx.Single";

  /**
   * Flux
   */
  @NonNls String REACTOR_FLUX = "reactor.core.publisher.Flux";

  /**
   * Mono
   */
  @NonNls String REACTOR_MONO = "reactor.core.publisher.Mono";

  /**
   * Hades AuditorAware
   */
  @NonNls String AUDITOR_AWARE = "org.synyx.hades.domain.auditing.AuditorAware";

  /**
   * Spring AuditorAware base class
   */
  @NonNls String SPRING_AUDITOR_AWARE = "org.springframework.data.domain.AuditorAware";

  /**
   * Spring AuditingDateTimeProvider base class
   */
  @NonNls String AUDITING_DATE_TIME_PROVIDER = "org.springframework.data.auditing.DateTimeProvider";

  /**
   * Used as a key name, not a class name.
   */
  @NonNls
  String REPOSITORY_NAMESPACE_KEY = "Spring Data namespace key";

  /**
   * The XML schema namespace URI for Spring Data repository elements. It must match the URI used
   * in XML config files exactly.
   */
  @NonNls
  String REPOSITORY_NAMESPACE = "http://www.springframework.org/schema/data/repository";
}
