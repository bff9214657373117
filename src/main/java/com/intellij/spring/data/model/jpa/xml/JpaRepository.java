/*
 * Describes an XML-declared JPA repository element whose bean must be of Repository type.
 */
package com.intellij.spring.data.model.jpa.xml;

import com.intellij.spring.data.model.repository.Repository;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType("org.springframework.data.repository.Repository")
public interface JpaRepository extends SpringJpaRepositoryBase, Repository {
}
