/*
 * Models one kind of Spring Boot application config file and gathers configuration values from it.
 * The public search entry point records the file as processed, converts the PSI file to the
 * subclass's config type, reads a profile suffix and checks it against the search parameters. Only
 * then does it delegate to the abstract five-argument search. Subclasses supply the conversion,
 * the suffix lookup and the actual value search. The static helper offers a suffix lookup based on
 * the file name.
 */
package com.intellij.spring.boot.model.impl;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.model.ConfigurationValueResult;
import com.intellij.spring.boot.model.ConfigurationValueSearchParams;
import com.intellij.spring.boot.model.SpringBootModelConfigFileContributor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ApplicationConfigSpringBootModelConfigFileContributor<T extends LanguageFileType, F> extends SpringBootModelConfigFileContributor {
    protected ApplicationConfigSpringBootModelConfigFileContributor(T fileType) {
        super(fileType);
    }

    @Override
    public @NotNull List<ConfigurationValueResult> findConfigurationValues(PsiFile psiFile, ConfigurationValueSearchParams configurationValueSearchParams) {
        VirtualFile virtualFile = psiFile.getVirtualFile();
        // The file is added to the processed set before any check, so it is marked as visited even
        // when it turns out to be the wrong type or an irrelevant profile.
        configurationValueSearchParams.getProcessedFiles().add(virtualFile);
        F configFile = castToAppropriateConfigFile(psiFile);
        // A null conversion means the subclass does not handle this file, which yields an empty
        // result instead of an error.
        if(configFile == null) {
            return List.of();
        }

        String profileSuffix = getProfileSuffix(configFile);
        // The suffix may be null, for a file without a profile, and is passed as is to the
        // inherited relevance check.
        if(!isProfileRelevant(configurationValueSearchParams, profileSuffix)) {
            return List.of();
        }

        return findConfigurationValues(psiFile, configurationValueSearchParams, configFile, profileSuffix, virtualFile);
    }

    protected abstract @Nullable String getProfileSuffix(F configFile);

    protected static String getProfileSuffix(VirtualFile virtualFile) {
        // Takes the text after the first dash of the name without extension: "application-dev.yml"
        // gives "dev", "application-dev-local.yml" gives "dev-local", and "application.yml" has no
        // dash and gives null.
        String fileName = virtualFile.getNameWithoutExtension();
        return StringUtil.substringAfter(fileName, "-");
    }

    protected abstract @Nullable F castToAppropriateConfigFile(@NotNull PsiFile psiFile);

    /**
     * Called only after conversion and the profile check pass, with the converted file and the
     * same suffix that passed the check.
     */
    public abstract @NotNull List<ConfigurationValueResult> findConfigurationValues(
            PsiFile configFile,
            ConfigurationValueSearchParams configurationValueSearchParams,
            F newConfig,
            String profiles, VirtualFile virtualFile
    );
}
