/*
 * Startup task that creates the OIDC token cache from the OIDC configuration and the supplier
 * stored under "proxykey61". The cache is stored under "proxykey74".
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    Object tokenCache;
    OidcRecorder bytecodeRecorder;
    OidcConfig oidcConfig;
    bytecodeRecorder = new OidcRecorder();
    oidcConfig = Config.OidcConfig;
    // The context value is cast to Supplier. It must be stored before this task deploys, and a
    // value of any other type throws ClassCastException here.
    tokenCache = bytecodeRecorder.setupTokenCache(oidcConfig, (Supplier)context.getValue("proxykey61"));
    context.putValue("proxykey74", tokenCache);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
