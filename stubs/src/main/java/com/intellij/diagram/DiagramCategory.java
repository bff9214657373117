// Stand-in for the host IDE's DiagramCategory: a category of diagram content that can be shown or hidden.
package com.intellij.diagram;

public class DiagramCategory {
}
