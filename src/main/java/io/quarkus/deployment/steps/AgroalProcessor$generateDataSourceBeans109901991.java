/*
 * Startup task that builds a supplier for the data source named "<default>" from the runtime data
 * source configuration. It publishes that supplier in the startup context under "proxykey27".
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class AgroalProcessor$generateDataSourceBeans109901991 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceBeans");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    AgroalRecorder bytecodeRecorder;
    Object dataSourceSupplier;
    bytecodeRecorder = new AgroalRecorder();
    dataSourceSupplier = bytecodeRecorder.agroalDataSourceSupplier("<default>", Config.DataSourcesRuntimeConfig);
    // The string key is the only link to this value, so any reader must use exactly "proxykey27".
    context.putValue("proxykey27", dataSourceSupplier);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
