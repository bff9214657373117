/*
 * Models the MongoDB outbound channel adapter element, which adds nothing to the shared adapter
 * type.
 */
package com.intellij.spring.integration.model.xml.mongodb;

import com.intellij.ide.presentation.Presentation;

@Presentation(typeName = "MongoDB Outbound Channel Adapter")
public interface OutboundChannelAdapter extends MongodbAdapterType {
}
