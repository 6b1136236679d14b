/*
 * Runs a job by posting to its recipient's endpoint through a Vert.x web client, which is created
 * once after injection. The status code decides which JobStreams stream receives the outcome, and
 * a request that fails without a response is published as an error. The returned stage completes
 * with the same job once the outcome has been handed to JobStreams.
 */
package org.kie.kogito.jobs.service.executor;

import java.util.concurrent.CompletionStage;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.jobs.service.converters.HttpConverters;
import org.kie.kogito.jobs.service.model.HTTPRequestCallback;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.stream.JobStreams;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.vertx.mutiny.core.Vertx;
import io.vertx.mutiny.ext.web.client.WebClient;

/**
 * Runs a job by calling its callback endpoint: a 2xx answer is a success, anything else, or no answer, an error.
 */
@ApplicationScoped
public class HttpJobExecutor implements JobExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger(HttpJobExecutor.class);

    @Inject
    Vertx vertx;

    private WebClient client;

    @Inject
    HttpConverters httpConverters;

    @Inject
    JobStreams jobStreams;

    @PostConstruct
    public void initialize() {
        // Built here rather than in a field initializer, because the injected Vertx is only set
        // after construction.
        client = WebClient.create(vertx);
    }

    public WebClient getClient() {
        return client;
    }

    @Override
    public CompletionStage<JobDetails> execute(CompletionStage<JobDetails> futureJob) {
        return futureJob.thenCompose(job -> {
            // Every job is called with POST, whatever other methods the enum offers.
            HTTPRequestCallback callback = new HTTPRequestCallback(job.getRecipient().getEndpoint(), HTTPRequestCallback.HTTPMethod.POST);
            LOGGER.debug("Executing job {}: {} {}", job.getId(), callback.getMethod(), callback.getUrl());
            // A failure with no response, such as a refused connection, is published as an error
            // with a null code and the error message, then recovered, so the stage still completes
            // with the job.
            return client.requestAbs(httpConverters.convertHttpMethod(callback.getMethod()), callback.getUrl())
                    .send()
                    .onItem().transform(response -> {
                        JobExecutionResponse outcome = new JobExecutionResponse(job.getId(), String.valueOf(response.statusCode()),
                                response.bodyAsString(), DateUtil.now());
                        // Codes 200 through 299 go to the success stream; for example, 204 is a
                        // success, while 302 or 500 is an error.
                        return response.statusCode() >= 200 && response.statusCode() < 300 ? jobStreams.publishJobSuccess(outcome)
                                : jobStreams.publishJobError(outcome);
                    })
                    .onFailure().recoverWithItem(error -> jobStreams.publishJobError(
                            new JobExecutionResponse(job.getId(), null, String.valueOf(error.getMessage()), DateUtil.now())))
                    .subscribeAsCompletionStage()
                    .thenApply(outcome -> job);
        });
    }
}
