package com.intellij.spring.integration.model.xml.mongodb;

/**
 * The MongodbAdapterType element type of this namespace's model.
 */
public interface MongodbAdapterType extends SpringIntegrationMongodbDomElement {
}
