/*
 * Holds an immutable target URL and HTTP method for a job's callback; HttpConverters maps the
 * method to Vert.x when the call is made.
 */
package org.kie.kogito.jobs.service.model;

/**
 * The HTTP call that runs a job.
 */
public class HTTPRequestCallback {

    public enum HTTPMethod {
        GET,
        POST,
        PUT,
        DELETE,
        PATCH
    }

    private final String url;
    private final HTTPMethod method;

    public HTTPRequestCallback(String url, HTTPMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public HTTPMethod getMethod() {
        return method;
    }
}
