/*
 * Fully qualified names of Spring Batch types, plus a few core Spring types, kept as plain strings
 * so that other code can look the classes up by name. Within these files, JOB is the marker that
 * decides whether a module has the Spring Batch library. STEP_SCOPE is the scope class handled by
 * SpringBatchCustomBeanScope. The other names are not referenced in the code shown here.
 */
package com.intellij.spring.batch;

import org.jetbrains.annotations.NonNls;

/**
 * The suppression covers the whole class because every member is a class-name literal, not text
 * shown to users.
 */
@SuppressWarnings({"HardCodedStringLiteral"})
public final class SpringBatchClassesConstants{
  // SpringBatchELVariablesProvider offers its batch EL variables only when findLibraryClass
  // resolves this name for the element's module. SpringBatchLibraryType repeats the same string as
  // its own literal, so renaming one does not change the other.
  @NonNls public static final String JOB = "org.springframework.batch.core.Job";
  @NonNls public static final String JOB_LAUNCHER = "org.springframework.batch.core.launch.JobLauncher";
  @NonNls public static final String JOB_REPOSITORY = "org.springframework.batch.core.repository.JobRepository";
  @NonNls public static final String JOB_SIMPLE_REPOSITORY = "org.springframework.batch.core.repository.support.SimpleJobRepository";
  @NonNls public static final String JOB_PARAMETERS_INCREMENTER = "org.springframework.batch.core.JobParametersIncrementer";
  @NonNls public static final String JOB_PARAMETERS_VALIDATOR = "org.springframework.batch.core.JobParametersValidator";
  @NonNls public static final String JOB_EXECUTION_DECIDER = "org.springframework.batch.core.job.flow.JobExecutionDecider";
  @NonNls public static final String FLOW = "org.springframework.batch.core.job.flow.Flow";
  @NonNls public static final String STEP = "org.springframework.batch.core.Step";
  @NonNls public static final String STEP_CONTRIBUTION = "org.springframework.batch.core.StepContribution";
  @NonNls public static final String STEP_EXECUTION_AGGREGATOR = "org.springframework.batch.core.partition.support.StepExecutionAggregator";
  @NonNls public static final String STEP_JOB_PARAMETERS_EXTRACTOR = "org.springframework.batch.core.step.job.JobParametersExtractor";
  @NonNls public static final String STEP_SKIP_POLICY = "org.springframework.batch.core.step.skip.SkipPolicy";
  // SpringBatchCustomBeanScope returns this as its scope class name, so the "step" scope is tied
  // to this class.
  @NonNls public static final String STEP_SCOPE = "org.springframework.batch.core.scope.StepScope";
  @NonNls public static final String TASKLET = "org.springframework.batch.core.step.tasklet.Tasklet";
  @NonNls public static final String ITEM_STREAM = "org.springframework.batch.item.ItemStream";
  @NonNls public static final String ITEM_READER = "org.springframework.batch.item.ItemReader";
  @NonNls public static final String ITEM_PROCESSOR = "org.springframework.batch.item.ItemProcessor";
  @NonNls public static final String ITEM_WRITER = "org.springframework.batch.item.ItemWriter";
  // These two sit under the batch.retry and batch.repeat packages rather than batch.core, so a
  // lookup by name resolves only if the library on the classpath uses these exact packages.
  @NonNls public static final String RETRY_POLICY = "org.springframework.batch.retry.RetryPolicy";
  @NonNls public static final String COMPLETION_POLICY = "org.springframework.batch.repeat.CompletionPolicy";
  @NonNls public static final String PARTITION_HANDLER = "org.springframework.batch.core.partition.PartitionHandler";
  @NonNls public static final String PARTITIONER = "org.springframework.batch.core.partition.support.Partitioner";
  @NonNls public static final String REPEAT_STATUS = "org.springframework.batch.repeat.RepeatStatus";
  @NonNls public static final String CHUNK_CONTEXT = "org.springframework.batch.core.scope.context.ChunkContext";
  // The last three entries name types from Spring's transaction, JDBC and core task modules rather
  // than from Spring Batch itself.
  @NonNls public static final String PLATFORM_TRANSACTION_MANAGER = "org.springframework.transaction.PlatformTransactionManager";
  @NonNls public static final String JDBC_LOB_HANDLER = "org.springframework.jdbc.support.lob.LobHandler";
  @NonNls public static final String TASK_EXECUTOR = "org.springframework.core.task.TaskExecutor";
}
