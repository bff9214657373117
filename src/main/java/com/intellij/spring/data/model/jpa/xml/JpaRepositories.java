package com.intellij.spring.data.model.jpa.xml;

import com.intellij.spring.data.model.repository.Repositories;
import com.intellij.spring.data.model.repository.RepositoryAttributes;
import com.intellij.util.xml.Namespace;
import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import static com.intellij.spring.data.constants.SpringDataConstants.JPA_NAMESPACE_KEY;

/**
 * The jpa:repositories element: scans its base packages for repository interfaces, and may list
 * repository elements that configure single repositories.
 */
@Namespace(JPA_NAMESPACE_KEY)
public interface JpaRepositories extends Repositories, RepositoryAttributes, SpringJpaRepositoryBase {
  @SubTagList("repository")
  @NotNull
  List<JpaRepository> getRepositories();
}
