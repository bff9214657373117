/*
 * Module service that hands out one fake header element per header name, so references in the
 * module resolve to a shared target. Headers are cached in a set and matched by name. Each file
 * that caused a header to be created is recorded with its modification stamp, and a call from a
 * recorded file whose stamp has changed clears the whole cache. All created headers have one dummy
 * file, made at construction, as their parent.
 */
package com.intellij.spring.integration.model.xml.fake;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleServiceManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationHeadersFactory implements Disposable {
    public static SpringIntegrationHeadersFactory getInstance(Module module) {
        return ModuleServiceManager.getService(module, SpringIntegrationHeadersFactory.class);
    }

    private final Set<SpringIntegrationHeader> myHeaders = new java.util.HashSet<SpringIntegrationHeader>();
    /**
     * Maps each file to its stamp when it last created a header; a call that finds an existing
     * header does not refresh the entry.
     */
    private final Map<PsiFile, Long> myContributers = new HashMap<PsiFile, Long>();
    private final PsiFile myDummyFile;

    public SpringIntegrationHeadersFactory(final Module module) {
        this.myDummyFile = PsiFileFactory.getInstance(module.getProject()).createFileFromText("dummy_headers.java", "");
    }

    @NotNull
    public SpringIntegrationHeader getOrCreateHeader(final String headerName, @NotNull final PsiFile containingFile) {
        // Example: file A at stamp 5 creates x; after A is edited to stamp 6, the next call from A
        // clears both collections and x is built anew as a different object. The stored Long is
        // unboxed, so stamps are compared by value.
        if (myContributers.containsKey(containingFile) && myContributers.get(containingFile) != containingFile.getModificationStamp()) {
            myHeaders.clear();
            myContributers.clear();
        }

        // Lookup is a linear scan comparing names, which keeps one element per name.
        for (final SpringIntegrationHeader springIntegrationHeader : myHeaders) {
            if (headerName.equals(springIntegrationHeader.getName())) {
                return springIntegrationHeader;
            }
        }

        final SpringIntegrationHeader result = new SpringIntegrationHeader(headerName, myDummyFile);

        myHeaders.add(result);
        myContributers.put(containingFile, containingFile.getModificationStamp());

        return result;
    }

    @NotNull
    public Set<SpringIntegrationHeader> getHeaders() {
        return myHeaders;
    }

    /**
     * Only the header set is cleared here; the file map keeps its entries.
     */
    public void dispose() {
        myHeaders.clear();
    }
}
