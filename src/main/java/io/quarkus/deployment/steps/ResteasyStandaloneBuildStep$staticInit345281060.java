/*
 * Builds the RESTEasy deployment description for static initialization and hands it to the
 * recorder together with the root path "/". The recorder gets an empty RuntimeValue here, unlike
 * the boot task, which wraps Config.HttpConfiguration. Most lists and maps are passed in empty.
 * The content lies in two scanned resource class names, forty provider class names, the injector
 * factory class and the async job service settings. Nothing is put into or read from the
 * StartupContext, so this task takes no values from the others.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResteasyStandaloneBuildStep$staticInit345281060 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        deploy_0(context, $quarkus$createArray());
    }

    /**
     * params is never read; $quarkus$createArray supplies it as a new empty array on each deploy.
     */
    public void deploy_0(StartupContext context, Object[] params) {
        // The RuntimeValue is created without an argument, so it carries no HttpConfiguration;
        // staticInit below is given only the deployment and the root path.
        final RuntimeValue<HttpConfiguration> httpConfigurationValue = new RuntimeValue<>();
        ResteasyStandaloneRecorder resteasyStandaloneRecorder = new ResteasyStandaloneRecorder(httpConfigurationValue);
        // Each list or map below is filled, if at all, before its setter is called, so every
        // setter is handed its final contents.
        QuarkusResteasyDeployment deployment = new QuarkusResteasyDeployment();
        Map languageExtensions = new HashMap<>();
        deployment.setLanguageExtensions(languageExtensions);
        List resourceClasses = new ArrayList<>();
        deployment.setResourceClasses(resourceClasses);
        Map constructedDefaultContextObjects = new HashMap<>();
        deployment.setConstructedDefaultContextObjects(constructedDefaultContextObjects);
        // All boolean switches set here are false: wider request matching, deployment-sensitive
        // factory, builtin registration, container form params, the async job service and
        // security. The one exception is addCharset, which is set to true.
        deployment.setWiderRequestMatching(false);
        Map defaultContextObjects = new HashMap<>();
        deployment.setDefaultContextObjects(defaultContextObjects);
        deployment.setDeploymentSensitiveFactoryEnabled(false);
        deployment.setRegisterBuiltin(false);
        List resourceFactories = new ArrayList<>();
        deployment.setResourceFactories(resourceFactories);
        deployment.setUseContainerFormParams(false);
        List actualResourceClasses = new ArrayList<>();
        deployment.setActualResourceClasses(actualResourceClasses);
        List jndiResources = new ArrayList<>();
        deployment.setJndiResources(jndiResources);
        // Capacity 2 matches the two resource class names added next. They are stored as strings,
        // so the classes are only named, not loaded, in this method.
        List scannedResourceClasses = new ArrayList<>(2);
        scannedResourceClasses.add("org.kie.kogito.jobs.service.resource.CallbackResourceTest");
        scannedResourceClasses.add("org.kie.kogito.jobs.service.resource.JobResource");
        deployment.setScannedResourceClasses(scannedResourceClasses);
        // The async job service limits are 100 results and 100 threads, with base path
        // /asynch/jobs and a max wait of 300000 set further down. They are recorded alongside
        // setAsyncJobServiceEnabled(false).
        deployment.setAsyncJobServiceMaxJobResults(100);
        deployment.setAsyncJobServiceThreadPoolSize(100);
        deployment.setAsyncJobServiceBasePath("/asynch/jobs");
        Map scannedResourceClassesWithBuilder = new HashMap<>();
        deployment.setScannedResourceClassesWithBuilder(scannedResourceClassesWithBuilder);
        deployment.setAsyncJobServiceEnabled(false);
        deployment.setAddCharset(true);
        // Capacity 40 equals the number of provider names added below, so the list is never
        // resized. Keep the capacity in step when adding or removing a provider. The entries mix
        // interceptors, features, readers, writers, filters and exception mappers, all given by
        // fully qualified class name.
        List providerClasses = new ArrayList<>(40);
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.GZIPDecodingInterceptor");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.AcceptEncodingGZIPFilter");
        providerClasses.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver");
        providerClasses.add("org.jboss.resteasy.plugins.providers.DefaultTextPlain");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonObjectWriter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.ReactiveStreamProvider");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.CacheControlFeature");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature");
        // DefaultErrorMapper is the only provider in the same package tree as the two scanned
        // resource classes. The others come from RESTEasy and Quarkus packages.
        providerClasses.add("org.kie.kogito.jobs.service.resource.error.DefaultErrorMapper");
        providerClasses.add("org.jboss.resteasy.plugins.providers.CompletionStageProvider");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.GZIPEncodingInterceptor");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.providers.DefaultNumberWriter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler");
        providerClasses.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonArrayReader");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonObjectReader");
        providerClasses.add("org.jboss.resteasy.plugins.providers.FileProvider");
        providerClasses.add("io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.CompositeExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.ByteArrayProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.DefaultBooleanWriter");
        providerClasses.add("io.quarkus.resteasy.runtime.SecurityContextFilter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.StringTextStar");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonArrayWriter");
        providerClasses.add("io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.providers.StreamingOutputProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.ReaderProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor");
        providerClasses.add("org.jboss.resteasy.plugins.providers.DataSourceProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.FileRangeWriter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.InputStreamProvider");
        deployment.setProviderClasses(providerClasses);
        // The injector factory is given as a class name string, in the same way as the providers.
        deployment.setInjectorFactoryClass("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        List resources = new ArrayList<>();
        deployment.setResources(resources);
        deployment.setAsyncJobServiceMaxWait(300000);
        Map mediaTypeMappings = new HashMap<>();
        deployment.setMediaTypeMappings(mediaTypeMappings);
        List jndiComponentResources = new ArrayList<>();
        deployment.setJndiComponentResources(jndiComponentResources);
        List unwrappedExceptions = new ArrayList<>();
        deployment.setUnwrappedExceptions(unwrappedExceptions);
        List actualProviderClasses = new ArrayList<>();
        deployment.setActualProviderClasses(actualProviderClasses);
        List scannedProviderClasses = new ArrayList<>();
        deployment.setScannedProviderClasses(scannedProviderClasses);
        List scannedJndiComponentResources = new ArrayList<>();
        deployment.setScannedJndiComponentResources(scannedJndiComponentResources);
        deployment.setSecurityEnabled(false);
        // properties is a TreeMap, unlike the HashMaps used elsewhere, so any entries would
        // iterate in sorted key order; here it stays empty.
        Map properties = new TreeMap<>();
        deployment.setProperties(properties);
        List providers = new ArrayList<>();
        deployment.setProviders(providers);
        // staticInit is the last call, after every setter, so it receives the fully configured
        // deployment along with this root path.
        String rootPath = "/";
        resteasyStandaloneRecorder.staticInit(deployment, rootPath);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
