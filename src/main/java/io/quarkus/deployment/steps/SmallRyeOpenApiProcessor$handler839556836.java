/*
 * Builds two OpenAPI values from a recorder that holds the live HTTP configuration and publishes
 * them in the StartupContext. The first is an automatic security filter supplier, stored under
 * proxykey82. The second is an endpoint handler made from Config.OpenApiRuntimeConfig, stored
 * under proxykey84.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

public class SmallRyeOpenApiProcessor$handler839556836 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] params) {
        final HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        final RuntimeValue<HttpConfiguration> httpConfigurationValue = new RuntimeValue<>(httpConfiguration);
        OpenApiRecorder openApiRecorder = new OpenApiRecorder(httpConfigurationValue);
        // The supplier is requested with null as its argument, and the result is stored as
        // returned.
        Object autoSecurityFilter = openApiRecorder.autoSecurityFilterSupplier(null);
        context.putValue("proxykey82", autoSecurityFilter);
        Object handler = openApiRecorder.handler(Config.OpenApiRuntimeConfig);
        context.putValue("proxykey84", handler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
