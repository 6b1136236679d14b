/*
 * Holds a job request as plain mutable fields with getters and setters: the expiration time to
 * fire at, an optional repeat interval and limit, the callback endpoint to call, a priority, and
 * the process ids that tie the job to a process instance. Every field starts null, and the numeric
 * fields are boxed, so an unset priority, interval or limit stays distinct from zero.
 * ScheduledJobAdapter relies on that distinction when it fills in defaults, and ScheduledJob
 * extends this class with scheduling state.
 */
package org.kie.kogito.jobs.api;

import java.time.ZonedDateTime;

/**
 * A job as a caller sends it: when to fire, what to call, and the process it belongs to.
 */
public class Job {

    private String id;
    private ZonedDateTime expirationTime;
    /**
     * Null when not given; ScheduledJobAdapter.to stores such a job with priority 0.
     */
    private Integer priority;
    private String callbackEndpoint;
    private String processInstanceId;
    private String rootProcessInstanceId;
    private String processId;
    private String rootProcessId;
    private String nodeInstanceId;
    /**
     * Period between firings; null, zero or a negative value makes ScheduledJobAdapter.trigger
     * build a trigger that fires once.
     */
    private Long repeatInterval;
    /**
     * Total number of firings; null means no limit and is passed on to the trigger as -1.
     */
    private Integer repeatLimit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ZonedDateTime getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(ZonedDateTime expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getCallbackEndpoint() {
        return callbackEndpoint;
    }

    public void setCallbackEndpoint(String callbackEndpoint) {
        this.callbackEndpoint = callbackEndpoint;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getRootProcessInstanceId() {
        return rootProcessInstanceId;
    }

    public void setRootProcessInstanceId(String rootProcessInstanceId) {
        this.rootProcessInstanceId = rootProcessInstanceId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getRootProcessId() {
        return rootProcessId;
    }

    public void setRootProcessId(String rootProcessId) {
        this.rootProcessId = rootProcessId;
    }

    public String getNodeInstanceId() {
        return nodeInstanceId;
    }

    public void setNodeInstanceId(String nodeInstanceId) {
        this.nodeInstanceId = nodeInstanceId;
    }

    public Long getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(Long repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public Integer getRepeatLimit() {
        return repeatLimit;
    }

    public void setRepeatLimit(Integer repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    @Override
    public String toString() {
        // Leaves out the root process instance id, process id, root process id and node instance
        // id.
        return "Job{id='" + id + "', expirationTime=" + expirationTime + ", priority=" + priority + ", callbackEndpoint='"
                + callbackEndpoint + "', processInstanceId='" + processInstanceId + "', repeatInterval=" + repeatInterval
                + ", repeatLimit=" + repeatLimit + "}";
    }
}
