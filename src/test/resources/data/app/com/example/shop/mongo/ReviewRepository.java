/*
 * Spring Data MongoDB repository for Review documents with String keys.
 */
package com.example.shop.mongo;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ReviewRepository extends MongoRepository<Review, String> {
}
