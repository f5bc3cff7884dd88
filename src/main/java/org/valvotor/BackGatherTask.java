package org.valvotor;

public class BackGatherTask {
    public String defenseId;
    public String defenseName;
    public String taskStartTime;
    public String taskStopTime;

    BackGatherTask() {
    }
}
