/*
 * Startup task that describes the single default data source in a DataSourceSupport object and
 * publishes a supplier of it under "proxykey33". The source is of kind postgresql and uses the
 * org.postgresql.Driver class. The disableSslSupport and mpMetricsPresent flags are both set to
 * false.
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.agroal.runtime.DataSourceSupport;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;

public class AgroalProcessor$generateDataSourceSupportBean1786202856 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceSupportBean");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    DataSourceSupport dataSourceSupport;
    AgroalRecorder bytecodeRecorder;
    HashMap entries;
    DataSourceSupport.Entry entry;
    dataSourceSupport = new DataSourceSupport();
    entries = new HashMap();
    entry = new DataSourceSupport.Entry();
    entry.dataSourceName = "<default>";
    entry.resolvedDbKind = "postgresql";
    entry.resolvedDriverClass = "org.postgresql.Driver";
    entry.isDefault = true;
    // The map key repeats dataSourceName, so a lookup by the name "<default>" finds this entry.
    entries.put("<default>", entry);
    dataSourceSupport.disableSslSupport = false;
    dataSourceSupport.mpMetricsPresent = false;
    dataSourceSupport.entries = entries;
    bytecodeRecorder = new AgroalRecorder();
    // The context receives the supplier returned by the recorder, not the DataSourceSupport object
    // itself.
    context.putValue("proxykey33", bytecodeRecorder.dataSourceSupportSupplier(dataSourceSupport));
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
