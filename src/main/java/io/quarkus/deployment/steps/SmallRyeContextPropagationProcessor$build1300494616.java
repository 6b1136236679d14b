/*
 * Configures context propagation at runtime with the executor service stored under proxykey58 and
 * with the shutdown context. It then builds a managed executor over that same executor service and
 * publishes it under proxykey68 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] params) {
        SmallRyeContextPropagationRecorder smallRyeContextPropagationRecorder = new SmallRyeContextPropagationRecorder();
        ExecutorService executorService = (ExecutorService) context.getValue("proxykey58");
        ShutdownContext shutdownContext = (ShutdownContext) context
                .getValue("io.quarkus.runtime.ShutdownContext");
        // configureRuntime runs before initializeManagedExecutor, so runtime configuration is in
        // place when the managed executor is created.
        smallRyeContextPropagationRecorder.configureRuntime(executorService, shutdownContext);
        // proxykey58 is read again rather than reusing executorService; both reads use the same
        // key.
        Object managedExecutor = smallRyeContextPropagationRecorder
                .initializeManagedExecutor((ExecutorService) context.getValue("proxykey58"));
        context.putValue("proxykey68", managedExecutor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
