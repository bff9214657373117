// Stand-in for the host IDE's HttpRequestPsiFile: the PSI of an HTTP request file, whose children are its requests.
package com.intellij.ws.http.request;

import com.intellij.psi.PsiFile;

public interface HttpRequestPsiFile extends PsiFile {
}
