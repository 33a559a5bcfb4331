/*
 * Stand-in for the Taobao authorization service: the state of one authorization task.
 */
package com.ralvetec.client.manager;

public class MoxieCallBackData {
    private final String taskType;
    private final String taskId;
    private final int code;

    MoxieCallBackData(String taskType, String taskId, int code) {
        this.taskType = taskType;
        this.taskId = taskId;
        this.code = code;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getCode() {
        return code;
    }
}
