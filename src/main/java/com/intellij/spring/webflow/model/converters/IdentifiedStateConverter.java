package com.intellij.spring.webflow.model.converters;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.ResolvingConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves a state id (as in {@code then="showResults"}) to the state of that id in the flow: a
 * child of the flow's root element with that {@code id}. The state is given as its DOM element, or
 * as its tag when it has none.
 */
public class IdentifiedStateConverter extends ResolvingConverter<Object> {
  private static final String ID = "id";

  @Override
  @Nullable
  public Object fromString(@Nullable String s, @NotNull ConvertContext context) {
    if (s == null || s.isBlank()) return null;
    final String id = s.trim();
    for (XmlTag state : getStateTags(context)) {
      if (id.equals(state.getAttributeValue(ID))) {
        return toState(state);
      }
    }
    return null;
  }

  @Override
  @Nullable
  public String toString(@Nullable Object state, @NotNull ConvertContext context) {
    final XmlTag tag = getTag(state);
    return tag == null ? null : tag.getAttributeValue(ID);
  }

  @Override
  @NotNull
  public Collection<Object> getVariants(@NotNull ConvertContext context) {
    final List<Object> states = new ArrayList<>();
    for (XmlTag state : getStateTags(context)) {
      states.add(toState(state));
    }
    return states;
  }

  @Override
  @Nullable
  public PsiElement getPsiElement(@Nullable Object state) {
    return getTag(state);
  }

  /**
   * The children of the flow's root element that have an id.
   */
  @NotNull
  private static List<XmlTag> getStateTags(@NotNull ConvertContext context) {
    final List<XmlTag> states = new ArrayList<>();
    final XmlFile file = context.getFile();
    final XmlTag rootTag = file == null ? null : file.getRootTag();
    if (rootTag == null) return states;
    for (XmlTag child : rootTag.getSubTags()) {
      final String id = child.getAttributeValue(ID);
      if (id != null && !id.isBlank()) states.add(child);
    }
    return states;
  }

  @NotNull
  private static Object toState(@NotNull XmlTag tag) {
    final DomElement domElement = DomManager.getDomManager(tag.getProject()).getDomElement(tag);
    return domElement != null ? domElement : tag;
  }

  @Nullable
  private static XmlTag getTag(@Nullable Object state) {
    if (state instanceof DomElement domElement) return domElement.getXmlTag();
    return state instanceof XmlTag tag ? tag : null;
  }
}
