/*
 * Declares, in the JPA namespace, two bean-reference attributes that JpaRepositories inherits, so
 * any jpa:repositories element can read its entity manager factory and transaction manager
 * references.
 */
package com.intellij.spring.data.model.jpa.xml;

import com.intellij.spring.data.model.repository.SpringDataDomElement;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Namespace;

import org.jetbrains.annotations.NotNull;

import static com.intellij.spring.data.constants.SpringDataConstants.JPA_NAMESPACE_KEY;

/**
 * The JPA attributes of repositories and repository elements: the entity manager factory and the
 * transaction manager they use.
 */
@Namespace(JPA_NAMESPACE_KEY)
public interface SpringJpaRepositoryBase extends SpringDataDomElement {
  /**
   * The converter resolves the attribute text by bean name into a bean pointer, and the annotation
   * names the type the referenced bean is required to have.
   */
  @RequiredBeanType("javax.persistence.EntityManagerFactory")
  @Attribute("entity-manager-factory-ref")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getEntityManagerFactoryRef();

  /**
   * Resolved the same way as the entity manager factory reference, with a transaction manager as
   * the required bean type.
   */
  @RequiredBeanType("org.springframework.transaction.PlatformTransactionManager")
  @Attribute("transaction-manager-ref")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTransactionManagerRef();
}
