/*
 * Holds annotation short names for Spring, javax.inject and Lombok, plus a click handler for
 * gutter marks shown while indexes are unavailable. Each list is built from fully qualified names
 * with StringUtil.getShortName, which keeps only the last segment; for example,
 * org.springframework.stereotype.Service becomes Service.
 */
package com.intellij.spring.ide.gutter;

import com.intellij.codeInsight.CodeInsightBundle;
import com.intellij.codeInsight.daemon.GutterIconNavigationHandler;
import com.intellij.openapi.project.DumbModeBlockedFunctionality;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public final class SpringDumbModeLineMarkers {

  /**
   * Holder of static members only, so it is never instantiated.
   */
  private SpringDumbModeLineMarkers() {}

  /**
   * Short names of the eleven stereotype, configuration, boot and test annotations listed here, in
   * the same order.
   */
  public static final List<String> COMPONENT_ANNOTATION_SHORTNAMES = ContainerUtil.map(
    List.of("org.springframework.stereotype.Component",
            "org.springframework.stereotype.Service",
            "org.springframework.stereotype.Repository",
            "org.springframework.stereotype.Controller",
            "org.springframework.context.annotation.ComponentScan",
            "org.springframework.context.annotation.Configuration",
            "org.springframework.web.bind.annotation.RestController",
            "org.springframework.boot.autoconfigure.SpringBootApplication",
            "org.springframework.boot.autoconfigure.AutoConfiguration",
            "org.springframework.boot.context.properties.ConfigurationProperties",
            "org.springframework.boot.test.context.SpringBootTest"),
    StringUtil::getShortName);

  /**
   * The two annotations from the list above that also appear as their own target list:
   * SpringBootApplication and SpringBootTest.
   */
  static final List<String> ANNOTATION_TARGET_SHORTNAMES = ContainerUtil.map(List.of(
    "org.springframework.boot.autoconfigure.SpringBootApplication",
    "org.springframework.boot.test.context.SpringBootTest"
  ), StringUtil::getShortName);

  static final String BEAN_ANNOTATION_SHORTNAME = StringUtil.getShortName("org.springframework.context.annotation.Bean");

  static final List<String> BEAN_ANNOTATION_SHORTNAMES = List.of(BEAN_ANNOTATION_SHORTNAME);

  public static final List<String> EVENT_LISTENER_ANNOTATION_SHORTNAMES = ContainerUtil.map(List.of(
    "org.springframework.context.event.EventListener",
    "org.springframework.transaction.event.TransactionalEventListener"),
    StringUtil::getShortName);

  /**
   * Short names Autowired and Inject, collected through a stream instead of ContainerUtil.map.
   */
  static final List<String> AUTOWIRING_ANNOTATION_SHORTNAMES =
    Stream.of("org.springframework.beans.factory.annotation.Autowired", "javax.inject.Inject")
          .map(StringUtil::getShortName)
          .collect(Collectors.toList());

  static final List<String> LOMBOK_REQUIRED_ARGS_ANNOTATION_SHORTNAMES = ContainerUtil.map(
    List.of("lombok.RequiredArgsConstructor"),
    StringUtil::getShortName);


  /**
   * The returned handler does not navigate. It uses the clicked element only to find its project,
   * then shows the dumb-mode notification for the given blocked feature.
   */
  public static @NotNull GutterIconNavigationHandler<PsiElement> getDumbNavigationHandler(DumbModeBlockedFunctionality functionality) {
    return (e, elt) -> DumbService.getInstance(elt.getProject())
      .showDumbModeNotificationForFunctionality(CodeInsightBundle.message("message.navigation.is.not.available.here.during.index.update"),
                                                functionality);
  }
}
