/*
 * Models a job repository element as a Spring bean of the simple job repository type. Its
 * attributes name a data source, a transaction manager and a LOB handler bean; each is resolved by
 * SpringBeanResolveConverter and must match the type declared on it. When the element has no
 * explicit name, the nested provider supplies the default name instead. The element also covers
 * the create isolation level, the maximum varchar length and the table prefix.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.BeanName;
import com.intellij.spring.model.xml.BeanType;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.FallBackBeanNameProvider;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

@BeanType("org.springframework.batch.core.repository.support.SimpleJobRepository")
@BeanName(provider = JobRepository.JobRepositoryBeanNameProvider.class)
@Presentation(typeName = "Job Repository")
public interface JobRepository extends DomSpringBean, SpringBatchDomElement {

    /**
     * Serves as the fallback bean name, so that an unnamed repository element can still be
     * referenced by this name.
     */
    @NonNls String DEFAULT_NAME = "jobRepository";

    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("javax.sql.DataSource")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getDataSource();

    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.transaction.PlatformTransactionManager")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getTransactionManager();

    /**
     * Must take one of the Isolation constants.
     */
    @NotNull
    GenericAttributeValue<Isolation> getIsolationLevelForCreate();

    @Convert(SpringBeanResolveConverter.class)
    @RequiredBeanType("org.springframework.jdbc.support.lob.LobHandler")
    @NotNull
    GenericAttributeValue<SpringBeanPointer> getLobHandler();

    @NotNull
    GenericAttributeValue<Integer> getMaxVarcharLength();

    /**
     * The table prefix may be left out, but when it is written it must not be empty.
     */
    @Required(value = false, nonEmpty = true)
    @NotNull
    GenericAttributeValue<String> getTablePrefix();

    /**
     * Hands DEFAULT_NAME to FallBackBeanNameProvider, which applies it as the bean name when no
     * name is given.
     */
    class JobRepositoryBeanNameProvider extends FallBackBeanNameProvider<JobRepository> {
        public JobRepositoryBeanNameProvider() {
            super(DEFAULT_NAME);
        }
    }
}
