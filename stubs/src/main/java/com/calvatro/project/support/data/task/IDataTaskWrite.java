package com.calvatro.project.support.data.task;

/**
 * Stand-in for the data framework's writes of task records.
 */
public interface IDataTaskWrite {

    /** Inserts the task and returns its new id. */
    Long add(DataTask task);

    /** Writes the task's status, counts, message, result file and update time. */
    void update(DataTask task);
}
