/*
 * During static initialization, hands the context propagation recorder three context providers
 * (RESTEasy, ArC and JTA) and one context manager extension for Mutiny. It neither reads from nor
 * writes to the StartupContext, so unlike the runtime build task it needs no values from earlier
 * tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.resteasy.common.runtime.ResteasyContextProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.smallrye.context.jta.context.propagation.JtaContextProvider;
import io.smallrye.mutiny.context.MutinyContextManagerExtension;

import java.util.ArrayList;
import java.util.List;

public class SmallRyeContextPropagationProcessor$buildStatic850855720 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] params) {
        SmallRyeContextPropagationRecorder smallRyeContextPropagationRecorder = new SmallRyeContextPropagationRecorder();
        // Providers are added in the order RESTEasy, ArC, JTA, and capacity 3 matches that count.
        // configureStaticInit receives the list in that order.
        List providers = new ArrayList<>(3);
        ResteasyContextProvider resteasyProvider = new ResteasyContextProvider();
        providers.add(resteasyProvider);
        ArcContextProvider arcProvider = new ArcContextProvider();
        providers.add(arcProvider);
        JtaContextProvider jtaProvider = new JtaContextProvider();
        providers.add(jtaProvider);
        // Extensions are kept in a list separate from providers, and this one holds only the
        // Mutiny extension.
        List extensions = new ArrayList<>(1);
        MutinyContextManagerExtension mutinyExtension = new MutinyContextManagerExtension();
        extensions.add(mutinyExtension);
        smallRyeContextPropagationRecorder.configureStaticInit(providers, extensions);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
