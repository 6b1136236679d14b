/*
 * Startup task that runs the OIDC recorder's setup with the OIDC configuration, the TLS
 * configuration and the supplier stored under "proxykey61". The result is published under
 * "proxykey72".
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup635434700 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("OidcBuildStep.setup");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    Object setupResult;
    OidcRecorder bytecodeRecorder;
    OidcConfig oidcConfig;
    TlsConfig tlsConfig;
    bytecodeRecorder = new OidcRecorder();
    oidcConfig = Config.OidcConfig;
    tlsConfig = Config.TlsConfig;
    // This reads the same "proxykey61" supplier as the token cache task, so that key must be set
    // before either task deploys.
    setupResult = bytecodeRecorder.setup(oidcConfig, (Supplier)context.getValue("proxykey61"), tlsConfig);
    context.putValue("proxykey72", setupResult);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
