// Stand-in for the host IDE's JsonFile: a JSON file.
package com.intellij.json.psi;

import com.intellij.psi.PsiFile;

public interface JsonFile extends PsiFile {
}
