/*
 * Registers, at runtime init, a fixed set of 32 static resource paths under /openapi-ui/,
 * /health-ui/ and /template/ with StaticResourcesRecorder.start. The recorder's result is stored
 * in the StartupContext under "proxykey160". deploy names the step first and then calls deploy_0,
 * which throws no checked exceptions and so has no catch.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;
import java.util.Set;

public class StaticResourcesProcessor$runtimeInit1493424519 implements StartupTask {

    @Override
    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        // $quarkus$createArray always returns an empty array, so deploy_0 receives no operations.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext startupContext, final Object[] operationList) {
        StaticResourcesRecorder recorder = new StaticResourcesRecorder();
        // A HashSet keeps no order and drops duplicates, so the order of the add calls below does
        // not matter. Directory paths such as "/health-ui/" are separate entries from their
        // "/health-ui/index.html" files.
        Set staticResources = new HashSet();
        staticResources.add("/openapi-ui/swagger-ui-bundle.js");
        staticResources.add("/openapi-ui/theme-monokai.css");
        staticResources.add("/openapi-ui/swagger-ui-bundle.js.map");
        staticResources.add("/openapi-ui/logo.png");
        staticResources.add("/openapi-ui/style.css");
        staticResources.add("/openapi-ui/theme-muted.css");
        staticResources.add("/openapi-ui/theme-material.css");
        staticResources.add("/openapi-ui/swagger-ui-standalone-preset.js");
        staticResources.add("/template/index.html");
        staticResources.add("/health-ui/favicon.ico");
        staticResources.add("/openapi-ui/swagger-ui.css");
        staticResources.add("/openapi-ui/index.html");
        staticResources.add("/health-ui/");
        staticResources.add("/health-ui/index.html");
        staticResources.add("/health-ui/settings.png");
        staticResources.add("/health-ui/logo.png");
        staticResources.add("/openapi-ui/theme-feeling-blue.css");
        staticResources.add("/openapi-ui/swagger-ui.css.map");
        staticResources.add("/health-ui/healthui.js");
        staticResources.add("/health-ui/bootstrap.min.css");
        staticResources.add("/openapi-ui/");
        staticResources.add("/openapi-ui/theme-newspaper.css");
        staticResources.add("/health-ui/jquery.min.js");
        staticResources.add("/openapi-ui/theme-outline.css");
        staticResources.add("/openapi-ui/oauth2-redirect.html");
        staticResources.add("/openapi-ui/favicon.ico");
        staticResources.add("/health-ui/style.css");
        staticResources.add("/openapi-ui/swagger-ui-standalone-preset.js.map");
        staticResources.add("/health-ui/refresh.png");
        staticResources.add("/health-ui/bootstrap.min.js");
        staticResources.add("/template/");
        staticResources.add("/openapi-ui/theme-flattop.css");
        // The set must be complete before start receives it here. Later steps read the returned
        // value from the context under "proxykey160".
        startupContext.putValue("proxykey160", recorder.start(staticResources));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
