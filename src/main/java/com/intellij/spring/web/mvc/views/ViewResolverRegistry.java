package com.intellij.spring.web.mvc.views;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Knows the view resolver factories: those registered on {@link ViewResolverFactory#EP_NAME}, in registration order.
 */
@Service(Service.Level.APP)
public final class ViewResolverRegistry {
  public static ViewResolverRegistry getInstance() {
    return ApplicationManager.getApplication().getService(ViewResolverRegistry.class);
  }

  @NotNull
  public List<ViewResolverFactory> getAllFactories() {
    return ViewResolverFactory.EP_NAME.getExtensionList();
  }
}
