/*
 * Startup task that installs HTTP authentication and permission checks. It publishes the
 * recorder's authentication mechanism handler and permission check handler. It then builds a map
 * of three named policies (authenticated, deny and permit), each in its own SupplierImpl. The
 * permissions built from that map and the build-time config go under "proxykey55", which the ArC
 * task in this document reads as a bean container listener. This task must therefore deploy first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.HashMap;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    Object authenticationMechanismHandler;
    RuntimeValue httpConfigurationValue;
    Object permissions;
    HttpBuildTimeConfig buildTimeConfig;
    HttpSecurityRecorder bytecodeRecorder;
    SupplierImpl supplierImpl;
    HashMap policies;
    buildTimeConfig = Config.HttpBuildTimeConfig;
    // Unlike in the basic-auth task, the RuntimeValue here is created empty, so this recorder gets
    // no runtime HTTP configuration.
    httpConfigurationValue = new RuntimeValue();
    bytecodeRecorder = new HttpSecurityRecorder(httpConfigurationValue, buildTimeConfig);
    authenticationMechanismHandler = bytecodeRecorder.authenticationMechanismHandler(true);
    context.putValue("proxykey48", authenticationMechanismHandler);
    context.putValue("proxykey53", bytecodeRecorder.permissionCheckHandler());
    // Each policy gets a new SupplierImpl because the map stores the supplier object itself.
    // Reusing one instance would make all three keys yield the last value set.
    supplierImpl = new SupplierImpl();
    policies = new HashMap();
    supplierImpl.setValue(new AuthenticatedHttpSecurityPolicy());
    policies.put("authenticated", supplierImpl);
    supplierImpl = new SupplierImpl();
    supplierImpl.setValue(new DenySecurityPolicy());
    policies.put("deny", supplierImpl);
    supplierImpl = new SupplierImpl();
    supplierImpl.setValue(new PermitSecurityPolicy());
    policies.put("permit", supplierImpl);
    // initPermissions receives the policies by name, so "authenticated", "deny" and "permit" are
    // the names available to it.
    permissions = bytecodeRecorder.initPermissions(buildTimeConfig, policies);
    context.putValue("proxykey55", permissions);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
