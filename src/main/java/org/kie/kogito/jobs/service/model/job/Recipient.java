package org.kie.kogito.jobs.service.model.job;

/**
 * Who is called when a job fires: an HTTP endpoint.
 */
public class Recipient {

    private String endpoint;

    public Recipient() {
    }

    public Recipient(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String toString() {
        return "Recipient{endpoint='" + endpoint + "'}";
    }
}
