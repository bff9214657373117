/*
 * Gives the OAuth2 authorization-server XML bean a fixed bean name: the default presentation name
 * registered for the AuthorizationServer type, not an id from the XML.
 */
package com.intellij.spring.security.model.xml.oauth2.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.oauth2.AuthorizationServer;

public abstract class AuthorizationServerImpl extends DomSpringBeanImpl implements AuthorizationServer {

    @Override
    public String getBeanName() {
        return TypePresentationService.getDefaultTypeName(AuthorizationServer.class);
    }
}
