/*
 * Structure view tree for a Spring XML file. The root wraps the XmlFile, and getChildren reads its
 * Beans DOM root again on each call. Each bean becomes an inner element that shares the outer
 * provider and profile flag. Bean elements are leaves, and their value is the bean's XML tag when
 * one exists. Navigation works only when a provider is given and accepts the bean.
 */
package com.intellij.spring.ide.structure;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.SpringPresentationProvider;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringProfile;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.util.xml.DomElementNavigationProvider;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The root of the structure of a Spring XML file: the file, with its beans as children. A bean
 * shows its name (and, with showProfile, its profile) and is navigated to through the provider.
 */
public class SpringModelTreeElement implements StructureViewTreeElement {
  private final XmlFile myFile;
  /**
   * May be null, in which case no bean can be navigated to.
   */
  private final DomElementNavigationProvider myNavigationProvider;
  /**
   * When true, a bean row shows its profile names as location text, unless the profile is the
   * default one.
   */
  private final boolean myShowProfile;

  public SpringModelTreeElement(@NotNull XmlFile file, @Nullable DomElementNavigationProvider navigationProvider, boolean showProfile) {
    myFile = file;
    myNavigationProvider = navigationProvider;
    myShowProfile = showProfile;
  }

  @Override
  public Object getValue() {
    return myFile;
  }

  @Override
  public ItemPresentation getPresentation() {
    return new PresentationData(myFile.getName(), null, SpringApiIcons.SpringConfig, null);
  }

  @Override
  public StructureViewTreeElement[] getChildren() {
    // This is null when the file is not mapped to a Beans DOM root, and then the tree has no
    // children.
    DomFileElement<Beans> fileElement = DomManager.getDomManager(myFile.getProject()).getFileElement(myFile, Beans.class);
    if (fileElement == null) return EMPTY_ARRAY;
    List<StructureViewTreeElement> children = new ArrayList<>();
    for (SpringBean bean : fileElement.getRootElement().getBeans()) {
      children.add(new BeanTreeElement(bean));
    }
    return children.toArray(EMPTY_ARRAY);
  }

  /**
   * One bean of the file; navigating to it goes through the provider.
   */
  private final class BeanTreeElement implements StructureViewTreeElement {
    private final SpringBean myBean;

    private BeanTreeElement(@NotNull SpringBean bean) {
      myBean = bean;
    }

    @Override
    public Object getValue() {
      XmlTag tag = myBean.getXmlTag();
      // A bean without an XML tag falls back to the DOM bean itself, so the value is never null.
      return tag != null ? tag : myBean;
    }

    @Override
    public ItemPresentation getPresentation() {
      // A new pointer is created on every call, and both the name and the icon are taken from it.
      SpringBeanPointer<?> pointer = BeanService.getInstance().createSpringBeanPointer(myBean);
      String location = null;
      if (myShowProfile) {
        // The default profile gives an empty string. Otherwise the names are joined with commas,
        // so dev and test give "dev,test". An empty string leaves location null, so no location
        // text is shown.
        String profile = myBean.getProfile() == SpringProfile.DEFAULT ? "" : String.join(",", myBean.getProfile().getNames());
        if (!profile.isEmpty()) location = profile;
      }
      return new PresentationData(SpringPresentationProvider.getSpringBeanName(pointer), location,
                                  SpringPresentationProvider.getSpringIcon(pointer), null);
    }

    @Override
    public StructureViewTreeElement[] getChildren() {
      return EMPTY_ARRAY;
    }

    /**
     * Shows the bean through the navigation provider.
     */
    public void navigate(boolean requestFocus) {
      // When canNavigate would be false, this does nothing, so callers need not check it first.
      if (myNavigationProvider != null && myNavigationProvider.canNavigate(myBean)) {
        myNavigationProvider.navigate(myBean, requestFocus);
      }
    }

    @Override
    public boolean canNavigate() {
      // This uses the same condition as navigate.
      return myNavigationProvider != null && myNavigationProvider.canNavigate(myBean);
    }
  }
}
