// Stand-in for the host IDE's FacetType: a kind of facet (com.intellij.facetType), which makes facets and their default settings.
package com.intellij.facet;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;

import javax.swing.Icon;

/**
 * Keeps a facet kind's typed id, string id, display name and optional underlying kind, and leaves
 * making default settings and facets to each subclass.
 */
public abstract class FacetType<F extends Facet, C extends FacetConfiguration> {
  public static final ExtensionPointName<FacetType> EP_NAME = ExtensionPointName.create("com.intellij.facetType");

  private final FacetTypeId<F> myId;
  private final String myStringId;
  private final String myPresentableName;
  private final FacetTypeId<?> myUnderlyingFacetType;

  protected FacetType(FacetTypeId<F> id, String stringId, String presentableName, FacetTypeId<?> underlyingFacetType) {
    myId = id;
    myStringId = stringId;
    myPresentableName = presentableName;
    myUnderlyingFacetType = underlyingFacetType;
  }

  protected FacetType(FacetTypeId<F> id, String stringId, String presentableName) {
    this(id, stringId, presentableName, null);
  }

  /** The registered facet type of the class. */
  public static <T extends FacetType> T findInstance(Class<T> aClass) {
    return EP_NAME.findExtension(aClass);
  }

  public final FacetTypeId<F> getId() {
    return myId;
  }

  public final String getStringId() {
    return myStringId;
  }

  public String getPresentableName() {
    return myPresentableName;
  }

  public final FacetTypeId<?> getUnderlyingFacetType() {
    return myUnderlyingFacetType;
  }

  public Icon getIcon() {
    return null;
  }

  public abstract C createDefaultConfiguration();

  public abstract F createFacet(Module module, String name, C configuration, Facet underlyingFacet);
}
