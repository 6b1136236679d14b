/*
 * Startup task that hands the Flyway recorder the application's migration inputs: two SQL scripts
 * under db/migration, an empty set of migration classes, and an empty callback list for the data
 * source "<default>". Nothing is put into the startup context; every value goes straight to the
 * recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FlywayProcessor$build1993683311 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("FlywayProcessor.build");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    FlywayRecorder bytecodeRecorder;
    HashSet migrationFiles;
    HashMap callbackClasses;
    HashSet migrationClasses;
    List callbacks;
    bytecodeRecorder = new FlywayRecorder();
    migrationFiles = new HashSet();
    migrationFiles.add("db/migration/V2.0.1__job_details_increase_job_id_size.sql");
    // A HashSet keeps no insertion order, so the order of these add calls carries no meaning.
    migrationFiles.add("db/migration/V2.0.0__Create_Table.sql");
    bytecodeRecorder.setApplicationMigrationFiles(migrationFiles);
    migrationClasses = new HashSet();
    // An empty set is still passed, so the recorder receives an explicit empty value for
    // class-based migrations.
    bytecodeRecorder.setApplicationMigrationClasses(migrationClasses);
    callbackClasses = new HashMap();
    callbacks = Collections.emptyList();
    // Callbacks are keyed by data source name; "<default>" maps to an immutable empty list.
    callbackClasses.put("<default>", callbacks);
    bytecodeRecorder.setApplicationCallbackClasses(callbackClasses);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
