/*
 * Declares a Spring Data repository for Product entities with Long keys, through the
 * RepositoryDefinition annotation rather than by extending Repository.
 */
package com.example.shop.jpa;

import com.example.shop.mongo.Review;
import org.springframework.data.repository.RepositoryDefinition;

@RepositoryDefinition(domainClass = Product.class, idClass = Long.class)
public interface ProductCatalog {
  Product findByLabel(String label);

  Review findFirstByLabel(String label);

  Iterable<Product> findBy
}
