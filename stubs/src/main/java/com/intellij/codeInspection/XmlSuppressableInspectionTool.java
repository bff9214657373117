// Stand-in for the host IDE's XmlSuppressableInspectionTool: a local inspection of XML files.
package com.intellij.codeInspection;

public abstract class XmlSuppressableInspectionTool extends LocalInspectionTool {
}
