// Stand-in for the host IDE's DiagramRelationshipInfoAdapter: a relationship of a given name, line type and label.
package com.intellij.diagram;

public class DiagramRelationshipInfoAdapter implements DiagramRelationshipInfo {
  private final String myName;
  private final DiagramLineType myLineType;
  private final String myLabel;

  public DiagramRelationshipInfoAdapter(String name, DiagramLineType lineType, String label) {
    myName = name;
    myLineType = lineType;
    myLabel = label;
  }

  public DiagramRelationshipInfoAdapter(String name, DiagramLineType lineType) {
    this(name, lineType, null);
  }

  public String getName() {
    return myName;
  }

  @Override
  public DiagramLineType getLineType() {
    return myLineType;
  }

  @Override
  public String getLabel() {
    return myLabel;
  }

  @Override
  public String toString() {
    return myName;
  }
}
