/*
 * Stand-in for the Taobao authorization service (a sign-in service, not rebuilt): the parameters of
 * one authorization.
 */
package com.ralvetec.client.model;

public class MxParam {
    private String apiKey;
    private String taskType;
    private String userId;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
