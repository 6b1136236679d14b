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
        ArcRecorder tmpRecorder = new ArcRecorder();
        startupContext.putValue("proxykey129", tmpRecorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey34")));
        Map<String, Object> tmpMap;
        tmpMap = new HashMap();
        Object obj1;
        obj1 = startupContext.getValue("proxykey127");
        tmpMap.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", obj1);
        Object obj2;
        obj2 = startupContext.getValue("proxykey33");
        tmpMap.put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", obj2);
        Object obj3;
        obj3 = startupContext.getValue("proxykey129");
        tmpMap.put("io_quarkus_datasource_runtime_DataSourcesHealthSupport_97d170e1550eee4afc0af065b78cda302a97674c", obj3);
        tmpRecorder.initStaticSupplierBeans((Map) tmpMap);
    }

    public Object[] $quarkus$createArray() {
        Object[] tmpArray;
        tmpArray = new Object[0];
        return tmpArray;
    }
}
