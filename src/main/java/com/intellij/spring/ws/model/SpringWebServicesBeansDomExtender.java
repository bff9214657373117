/*
 * Adds Spring Web Services elements as repeatable children of the beans root of Spring XML
 * configs, so the DOM model recognises them as beans. Each XmlName pairs a tag with a namespace
 * key rather than a URI. These keys are the ones SpringWebServicesCustomNamespaces maps to schema
 * URIs.
 */
package com.intellij.spring.ws.model;

import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.ws.model.oxm.Jaxb1Marshaller;
import com.intellij.spring.ws.model.oxm.Jaxb2Marshaller;
import com.intellij.spring.ws.model.oxm.JibxMarshaller;
import com.intellij.spring.ws.model.oxm.XmlbeansMarshaller;
import com.intellij.spring.ws.model.ws.MarshallingEndpoints;
import com.intellij.spring.ws.model.ws.XpathEndpoints;
import com.intellij.util.xml.XmlName;
import com.intellij.util.xml.reflect.DomExtender;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import org.jetbrains.annotations.NotNull;

public class SpringWebServicesBeansDomExtender extends DomExtender<Beans> {


  @Override
  public void registerExtensions(@NotNull final Beans beans, final @NotNull DomExtensionsRegistrar registrar) {
    // The four marshaller tags of the OXM schema, each bound to its DOM bean class.
    registrar.registerCollectionChildrenExtension(new XmlName("jaxb2-marshaller","Spring WS OXM namespace key"), Jaxb2Marshaller.class);
    registrar.registerCollectionChildrenExtension(new XmlName("jaxb1-marshaller", "Spring WS OXM namespace key"), Jaxb1Marshaller.class);
    registrar.registerCollectionChildrenExtension(new XmlName("jibx-marshaller", "Spring WS OXM namespace key"), JibxMarshaller.class);
    registrar.registerCollectionChildrenExtension(new XmlName("xmlbeans-marshaller", "Spring WS OXM namespace key"), XmlbeansMarshaller.class);

    // Endpoint tags use the web-services schema key instead of the OXM key.
    registrar.registerCollectionChildrenExtension(new XmlName("xpath-endpoints", "Spring WS namespace key"), XpathEndpoints.class);
    registrar.registerCollectionChildrenExtension(new XmlName("marshalling-endpoints", "Spring WS namespace key"), MarshallingEndpoints.class);
  }
}
