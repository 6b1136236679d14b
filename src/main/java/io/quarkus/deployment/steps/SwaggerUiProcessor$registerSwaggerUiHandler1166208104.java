/*
 * Registers the static-resource handler for "/swagger-ui" at startup. deploy names the build step,
 * then runs deploy_0, which builds a one-entry web-root list for the bundled UI resources, reads
 * the runtime config and the shutdown context, and asks the recorder for a handler. It stores the
 * result back in the shared startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;
import io.quarkus.vertx.http.runtime.devmode.FileSystemStaticHandler;

import java.util.ArrayList;
import java.util.List;

public class SwaggerUiProcessor$registerSwaggerUiHandler1166208104 implements StartupTask {

    @Override
    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        // deploy_0 gets the empty array from $quarkus$createArray and never reads it.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext startupContext, final Object[] operationList) {
        SwaggerUiRecorder recorder = new SwaggerUiRecorder();
        // The list holds exactly one configuration, whose file-system path matches the path later
        // passed to handler.
        List webRootConfigurations = new ArrayList(1);
        FileSystemStaticHandler.StaticWebRootConfiguration configuration = new FileSystemStaticHandler.StaticWebRootConfiguration();
        configuration.setFileSystem("META-INF/io.smallrye_smallrye-open-api-ui__jar/META-INF/resources/openapi-ui");
        configuration.setWebRoot("");
        webRootConfigurations.add(configuration);
        SwaggerUiRuntimeConfig swaggerUiRuntimeConfigParam = Config.SwaggerUiRuntimeConfig;
        // The shutdown context is fetched as a plain Object and cast only at the handler call.
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // Storing the handler under this key lets later startup code read it from the same
        // context.
        startupContext.putValue("proxykey77",
                recorder.handler("META-INF/io.smallrye_smallrye-open-api-ui__jar/META-INF/resources/openapi-ui", "/swagger-ui",
                        webRootConfigurations, swaggerUiRuntimeConfigParam, (ShutdownContext) shutdownContext));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
