/*
 * Startup task that configures the reactive PostgreSQL pool for "<default>". It passes the value
 * under "proxykey99", three runtime configs and the shutdown context to configurePgPool and stores
 * the result under "proxykey103". It then reads that value back to build the Mutiny pool stored
 * under "proxykey104".
 */
package io.quarkus.deployment.steps;

import io.quarkus.reactive.pg.client.runtime.PgPoolRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class ReactivePgClientProcessor$build682528754 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("ReactivePgClientProcessor.build");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    RuntimeValue poolFunction;
    PgPoolRecorder bytecodeRecorder;
    RuntimeValue pool;
    Object vertxValue;
    bytecodeRecorder = new PgPoolRecorder();
    vertxValue = context.getValue("proxykey99");
    // The context returns an Object, so vertxValue is cast to RuntimeValue; the shutdown context
    // is fetched by its class name.
    poolFunction = bytecodeRecorder.configurePgPool((RuntimeValue)vertxValue, "<default>", Config.DataSourcesRuntimeConfig, Config.DataSourcesReactiveRuntimeConfig, Config.DataSourcesReactivePostgreSQLConfig, (ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"));
    context.putValue("proxykey103", poolFunction);
    // This reads the pool back from the context by key instead of using poolFunction, so the put
    // just above must happen first.
    pool = bytecodeRecorder.mutinyPgPool((RuntimeValue)context.getValue("proxykey103"));
    context.putValue("proxykey104", pool);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
