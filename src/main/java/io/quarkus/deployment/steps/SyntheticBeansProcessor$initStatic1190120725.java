/*
 * Builds the bean suppliers for the static-init phase and passes them to
 * ArcRecorder.initStaticSupplierBeans. It follows the same path as the runtime variant: wrap a
 * RuntimeValue as a supplier, store it in the context, then read it back into the map.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ArcRecorder recorder = new ArcRecorder();
        // proxykey129 has to be stored first, because the DataSourcesHealthSupport entry below
        // reads it back from the context.
        startupContext.putValue("proxykey129", recorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey34")));
        Map<String, Object> suppliers = new HashMap();
        suppliers.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey127"));
        suppliers.put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey33"));
        suppliers.put("io_quarkus_datasource_runtime_DataSourcesHealthSupport_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey129"));
        // Only three entries are registered, so a bean that needs a supplier here must be added to
        // this map before this call.
        recorder.initStaticSupplierBeans((Map) suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
