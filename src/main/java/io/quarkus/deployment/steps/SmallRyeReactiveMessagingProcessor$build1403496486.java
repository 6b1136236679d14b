/*
 * Registers the messaging wiring for startup: seven mediator configurations, four emitter
 * configurations and empty publisher and channel lists are passed to
 * SmallRyeReactiveMessagingRecorder.createContext. The result is stored in the StartupContext
 * under "proxykey127". The configurations form chains: emitters write to "job-error",
 * "job-success" and "job-status-change", processors forward those to the matching "-events"
 * channels, and subscribers consume them. Every class is loaded by name through the thread context
 * class loader, and any failure leaves deploy_0 as an unchecked throw through rethrow$.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;
import io.smallrye.reactive.messaging.providers.extension.EmitterConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A startup task with no fields; all state lives in locals of deploy_0 or in the shared
 * StartupContext.
 */
public class SmallRyeReactiveMessagingProcessor$build1403496486 implements StartupTask {

    /**
     * Sets the step name on the shared context before any work is done, then runs deploy_0 with
     * the array from $quarkus$createArray, which is always empty.
     */
    @Override
    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext startupContext, final Object[] operationList) {
        // Class.forName throws the checked ClassNotFoundException, and enum valueOf can throw
        // IllegalArgumentException. The catch passes every Throwable on through rethrow$ so that
        // deploy_0 needs no throws clause.
        try {
            SmallRyeReactiveMessagingRecorder recorder = new SmallRyeReactiveMessagingRecorder();
            // The initial capacity of 7 matches the seven mediator configurations added below.
            List mediatorConfigs = new ArrayList(7);
            QuarkusMediatorConfiguration configuration = new QuarkusMediatorConfiguration();
            // First mediator: a subscriber on "kogito-job-service-job-request-events" that
            // receives the whole Message instead of its payload. This matches Consumption MESSAGE
            // and the Message parameter type set below.
            configuration.getIncoming().add("kogito-job-service-job-request-events");
            Class[] paramTypes = new Class[1];
            // Passing true makes Class.forName run the class's static initializers. The context
            // class loader is used so that application classes resolve the same way they do in the
            // running application.
            paramTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true,
                    Thread.currentThread().getContextClassLoader());
            configuration.setParameterTypes(paramTypes);
            // Enum constants are looked up by name, so a string that does not match a constant
            // throws IllegalArgumentException, which then passes through the catch.
            configuration.setShape(Shape.valueOf("SUBSCRIBER"));
            configuration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            configuration.setIngestedPayloadType(
                    Class.forName("org.kie.kogito.jobs.api.event.JobCloudEvent", true, Thread.currentThread().getContextClassLoader()));
            configuration.setMethodName("onKogitoServiceRequest");
            configuration.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            configuration.setUseBuilderTypes(false);
            configuration.setBlocking(false);
            // The invoker class is the one that calls the mediator's method. The cast to Class
            // only drops the wildcard type from forName's result.
            configuration.setInvokerClass(
                    (Class) Class.forName("org.kie.kogito.jobs.service.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onKogitoServiceRequest_13a00883f33c55fb9b80ab5e7d83065c19d297df", true, Thread.currentThread().getContextClassLoader()));
            configuration.setBlockingExecutionOrdered(false);
            configuration.setBeanId("9751650ac2c970ea784f4e120e1175cb7bedd50e");
            // The method returns a Uni, unlike the CompletionStage of the two subscribers that
            // follow.
            configuration.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            // Under the MicroProfile MANUAL strategy, acknowledgment of the incoming message is
            // left to the method itself. The other mediators here all use PRE_PROCESSING.
            configuration.setAcknowledgment(org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy.valueOf("MANUAL"));
            mediatorConfigs.add(configuration);
            // Second mediator: a subscriber on "job-error-events", the channel that configuration3
            // writes to. Only the JobExecutionResponse payload is handed to the method.
            QuarkusMediatorConfiguration configuration1 = new QuarkusMediatorConfiguration();
            configuration1.getIncoming().add("job-error-events");
            Class[] paramTypes1 = new Class[1];
            paramTypes1[0] = Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true,
                    Thread.currentThread().getContextClassLoader());
            configuration1.setParameterTypes(paramTypes1);
            configuration1.setShape(Shape.valueOf("SUBSCRIBER"));
            configuration1.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            configuration1.setIngestedPayloadType(Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader()));
            configuration1.setMethodName("jobErrorProcessor");
            configuration1.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            configuration1.setUseBuilderTypes(false);
            configuration1.setBlocking(false);
            configuration1.setInvokerClass(
                    (Class) Class.forName("org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler_SmallRyeMessagingInvoker_jobErrorProcessor_5a337dcf726d8c5c9cf06a120e1adab2340d7668", true, Thread.currentThread().getContextClassLoader()));
            configuration1.setBlockingExecutionOrdered(false);
            // configuration2 has the same bean id, so both subscriber methods are looked up on one
            // bean.
            configuration1.setBeanId("02a4b3e1bb3853d090a7d0d756fef1a5acdbb93d");
            configuration1.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            configuration1.setAcknowledgment(org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy.valueOf("PRE_PROCESSING"));
            mediatorConfigs.add(configuration1);
            // Third mediator: a subscriber on "job-success-events", fed by the configuration5
            // processor. Apart from its channel, method and invoker, it is configured the same as
            // configuration1.
            QuarkusMediatorConfiguration configuration2 = new QuarkusMediatorConfiguration();
            configuration2.getIncoming().add("job-success-events");
            Class[] paramTypes2 = new Class[1];
            paramTypes2[0] = Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader());
            configuration2.setParameterTypes(paramTypes2);
            configuration2.setShape(Shape.valueOf("SUBSCRIBER"));
            configuration2.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            configuration2.setIngestedPayloadType(Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader()));
            configuration2.setMethodName("jobSuccessProcessor");
            configuration2.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            configuration2.setUseBuilderTypes(false);
            configuration2.setBlocking(false);
            configuration2.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler_SmallRyeMessagingInvoker_jobSuccessProcessor_354c957228210723dae57c7f3a2237fee1999d6b", true, Thread.currentThread().getContextClassLoader()));
            configuration2.setBlockingExecutionOrdered(false);
            configuration2.setBeanId("02a4b3e1bb3853d090a7d0d756fef1a5acdbb93d");
            configuration2.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            configuration2.setAcknowledgment(org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy.valueOf("PRE_PROCESSING"));
            mediatorConfigs.add(configuration2);
            // Fourth mediator: a processor that reads "job-error", where the configuration7
            // emitter writes, and sends its output to "job-error-events". That channel is consumed
            // by configuration1.
            QuarkusMediatorConfiguration configuration3 = new QuarkusMediatorConfiguration();
            configuration3.getIncoming().add("job-error");
            configuration3.setOutgoing("job-error-events");
            Class[] paramTypes3 = new Class[1];
            paramTypes3[0] = Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader());
            configuration3.setParameterTypes(paramTypes3);
            configuration3.setShape(Shape.valueOf("PROCESSOR"));
            // INDIVIDUAL_PAYLOAD production together with PAYLOAD consumption means one
            // JobExecutionResponse in and one out per call. That is why the return type set below
            // equals the ingested type.
            configuration3.setProduction(MediatorConfiguration.Production.valueOf("INDIVIDUAL_PAYLOAD"));
            configuration3.setIngestedPayloadType(Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader()));
            configuration3.setMethodName("jobErrorBroadcast");
            configuration3.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            configuration3.setUseBuilderTypes(false);
            configuration3.setBlocking(false);
            configuration3.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.stream.JobStreams_SmallRyeMessagingInvoker_jobErrorBroadcast_ebb3ddf4caf6af184855657893eb5bc6f6099bc1", true, Thread.currentThread().getContextClassLoader()));
            configuration3.setBlockingExecutionOrdered(false);
            // configuration4 and configuration5 share this bean id, so all three processors sit on
            // one bean.
            configuration3.setBeanId("d0ba7c70cfe764ed7e8f31e3c712b1bf9e67a43e");
            configuration3.setReturnType(Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader()));
            configuration3.setAcknowledgment(org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy.valueOf("PRE_PROCESSING"));
            mediatorConfigs.add(configuration3);
            QuarkusMediatorConfiguration configuration4 = new QuarkusMediatorConfiguration();
            // The broadcast value is set to 0 here and on configuration5. configuration3 does not
            // call this setter, so it keeps whatever default QuarkusMediatorConfiguration has.
            configuration4.setBroadcastValue(0);
            // This processor reads "job-status-change", fed by the configuration8 emitter, and
            // writes "job-status-change-events", the channel configuration6 subscribes to. Here
            // the payload is JobDetails rather than JobExecutionResponse.
            configuration4.getIncoming().add("job-status-change");
            configuration4.setOutgoing("job-status-change-events");
            Class[] paramTypes4 = new Class[1];
            paramTypes4[0] = Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", true, Thread.currentThread().getContextClassLoader());
            configuration4.setParameterTypes(paramTypes4);
            configuration4.setShape(Shape.valueOf("PROCESSOR"));
            configuration4.setProduction(MediatorConfiguration.Production.valueOf("INDIVIDUAL_PAYLOAD"));
            configuration4.setIngestedPayloadType(Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", true, Thread.currentThread().getContextClassLoader()));
            configuration4.setMethodName("jobStatusChangeBroadcast");
            configuration4.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            configuration4.setUseBuilderTypes(false);
            configuration4.setBlocking(false);
            configuration4.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.stream.JobStreams_SmallRyeMessagingInvoker_jobStatusChangeBroadcast_1e5110414c4d838432d8867c7011bfd7a4ff2e66", true, Thread.currentThread().getContextClassLoader()));
            configuration4.setBlockingExecutionOrdered(false);
            configuration4.setBeanId("d0ba7c70cfe764ed7e8f31e3c712b1bf9e67a43e");
            configuration4.setReturnType(Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", true, Thread.currentThread().getContextClassLoader()));
            configuration4.setAcknowledgment(org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy.valueOf("PRE_PROCESSING"));
            mediatorConfigs.add(configuration4);
            // This processor reads "job-success", fed by the configuration9 emitter, and writes
            // "job-success-events" for configuration2.
            QuarkusMediatorConfiguration configuration5 = new QuarkusMediatorConfiguration();
            configuration5.setBroadcastValue(0);
            configuration5.getIncoming().add("job-success");
            configuration5.setOutgoing("job-success-events");
            Class[] paramTypes5 = new Class[1];
            paramTypes5[0] = Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader());
            configuration5.setParameterTypes(paramTypes5);
            configuration5.setShape(Shape.valueOf("PROCESSOR"));
            configuration5.setProduction(MediatorConfiguration.Production.valueOf("INDIVIDUAL_PAYLOAD"));
            configuration5.setIngestedPayloadType(Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader()));
            configuration5.setMethodName("jobSuccessBroadcast");
            configuration5.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            configuration5.setUseBuilderTypes(false);
            configuration5.setBlocking(false);
            configuration5.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.stream.JobStreams_SmallRyeMessagingInvoker_jobSuccessBroadcast_113eeb1565107a02d9675b0171e3690d273e3b9a", true, Thread.currentThread().getContextClassLoader()));
            configuration5.setBlockingExecutionOrdered(false);
            configuration5.setBeanId("d0ba7c70cfe764ed7e8f31e3c712b1bf9e67a43e");
            configuration5.setReturnType(Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, Thread.currentThread().getContextClassLoader()));
            configuration5.setAcknowledgment(org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy.valueOf("PRE_PROCESSING"));
            mediatorConfigs.add(configuration5);
            // Last mediator: a subscriber on "job-status-change-events" that ends the
            // status-change chain started by the configuration8 emitter.
            QuarkusMediatorConfiguration configuration6 = new QuarkusMediatorConfiguration();
            configuration6.getIncoming().add("job-status-change-events");
            Class[] paramTypes6 = new Class[1];
            paramTypes6[0] = Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", true, Thread.currentThread().getContextClassLoader());
            configuration6.setParameterTypes(paramTypes6);
            configuration6.setShape(Shape.valueOf("SUBSCRIBER"));
            configuration6.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            configuration6.setIngestedPayloadType(Class.forName("org.kie.kogito.jobs.service.model.job.JobDetails", true, Thread.currentThread().getContextClassLoader()));
            configuration6.setMethodName("jobStatusChangeKafkaPublisher");
            configuration6.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            configuration6.setUseBuilderTypes(false);
            configuration6.setBlocking(false);
            configuration6.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.stream.KafkaJobStreams_SmallRyeMessagingInvoker_jobStatusChangeKafkaPublisher_a59a62167541d2a7236b49ea0d7f1981fdfa4560", true, Thread.currentThread().getContextClassLoader()));
            configuration6.setBlockingExecutionOrdered(false);
            configuration6.setBeanId("a9ddeb088941fd99fb7ef1dd29197f81590b29c7");
            // Void.TYPE is the primitive void class, not java.lang.Void. It marks a method that
            // returns nothing, unlike the CompletionStage and Uni returns of the other
            // subscribers.
            configuration6.setReturnType(Void.TYPE);
            configuration6.setAcknowledgment(org.eclipse.microprofile.reactive.messaging.Acknowledgment.Strategy.valueOf("PRE_PROCESSING"));
            mediatorConfigs.add(configuration6);
            // No publisher methods are registered. An empty list is passed to createContext rather
            // than null.
            List publisherConfigs = new ArrayList();
            // The initial capacity of 4 matches the four emitter configurations added below.
            List emitterConfigs = new ArrayList(4);
            // Emitter for "job-error", the source of the configuration3 processor. It buffers on
            // overflow with an explicit size of 10000, whereas the two emitters after it use -1.
            EmitterConfiguration configuration7 = new EmitterConfiguration();
            configuration7.name = "job-error";
            configuration7.isMutinyEmitter = false;
            configuration7.overflowBufferStrategy = org.eclipse.microprofile.reactive.messaging.OnOverflow.Strategy.valueOf("BUFFER");
            configuration7.overflowBufferSize = 10000L;
            configuration7.broadcast = false;
            // All four emitters use -1 here and set broadcast to false.
            configuration7.numberOfSubscriberBeforeConnecting = -1;
            emitterConfigs.add(configuration7);
            // Emitter for "job-status-change", the source of the configuration4 processor.
            EmitterConfiguration configuration8 = new EmitterConfiguration();
            configuration8.name = "job-status-change";
            configuration8.isMutinyEmitter = false;
            configuration8.overflowBufferStrategy = org.eclipse.microprofile.reactive.messaging.OnOverflow.Strategy.valueOf("BUFFER");
            configuration8.overflowBufferSize = -1L;
            configuration8.broadcast = false;
            configuration8.numberOfSubscriberBeforeConnecting = -1;
            emitterConfigs.add(configuration8);
            // Emitter for "job-success", the source of the configuration5 processor.
            EmitterConfiguration configuration9 = new EmitterConfiguration();
            configuration9.name = "job-success";
            configuration9.isMutinyEmitter = false;
            configuration9.overflowBufferStrategy = org.eclipse.microprofile.reactive.messaging.OnOverflow.Strategy.valueOf("BUFFER");
            configuration9.overflowBufferSize = -1L;
            configuration9.broadcast = false;
            configuration9.numberOfSubscriberBeforeConnecting = -1;
            emitterConfigs.add(configuration9);
            // No mediator here reads "kogito-job-service-job-status-events", so whatever this
            // emitter sends leaves through channel configuration outside this list.
            EmitterConfiguration configuration10 = new EmitterConfiguration();
            configuration10.name = "kogito-job-service-job-status-events";
            configuration10.isMutinyEmitter = false;
            // Under the MicroProfile LATEST strategy, only the most recent value is kept when
            // downstream falls behind. That is why the buffer size is 0 rather than a buffer
            // length.
            configuration10.overflowBufferStrategy = org.eclipse.microprofile.reactive.messaging.OnOverflow.Strategy.valueOf("LATEST");
            configuration10.overflowBufferSize = 0L;
            configuration10.broadcast = false;
            configuration10.numberOfSubscriberBeforeConnecting = -1;
            emitterConfigs.add(configuration10);
            // Like the publisher list, the channel list is passed to createContext empty.
            List channelConfigs = new ArrayList();
            // All four lists must be filled before this call, because createContext receives them
            // at this point. Later startup steps read the returned value from the context by the
            // "proxykey127" key.
            startupContext.putValue("proxykey127", recorder.createContext(mediatorConfigs, publisherConfigs, emitterConfigs, channelConfigs));
        } catch (Throwable thrown) {
            // rethrow$ always throws, so the throw keyword here never runs. It only lets Java
            // treat the catch block as ending abruptly.
            throw rethrow$(thrown);
        }
    }

    /**
     * A new empty array is returned on each call, so deploy_0 always gets zero operations.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged, with its own type and stack trace. A checked exception escapes this way
        // without being declared.
        throw (T) t;
    }
}
