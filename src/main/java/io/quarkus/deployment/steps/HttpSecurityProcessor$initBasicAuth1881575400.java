/*
 * Startup task that sets up HTTP Basic authentication. It builds an HttpSecurityRecorder from the
 * runtime HTTP configuration, wrapped in a RuntimeValue, and the build-time HTTP config. It then
 * stores the recorder's setupBasicAuth result under "proxykey38".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$initBasicAuth1881575400 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    RuntimeValue httpConfigurationValue;
    Object basicAuth;
    HttpConfiguration httpConfiguration;
    HttpSecurityRecorder bytecodeRecorder;
    HttpBuildTimeConfig buildTimeConfig;
    httpConfiguration = Config.HttpConfiguration;
    buildTimeConfig = Config.HttpBuildTimeConfig;
    // The recorder constructor takes the runtime configuration as a RuntimeValue, so the plain
    // config object is wrapped here.
    httpConfigurationValue = new RuntimeValue<HttpConfiguration>(httpConfiguration);
    bytecodeRecorder = new HttpSecurityRecorder(httpConfigurationValue, buildTimeConfig);
    // This reads Config.HttpBuildTimeConfig again instead of using buildTimeConfig; both come from
    // the same static field.
    basicAuth = bytecodeRecorder.setupBasicAuth(Config.HttpBuildTimeConfig);
    context.putValue("proxykey38", basicAuth);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
