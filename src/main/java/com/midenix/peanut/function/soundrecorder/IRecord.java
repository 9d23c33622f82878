package com.midenix.peanut.function.soundrecorder;

/**
 * What a record layout tells its screen.
 */
public interface IRecord {

    /** The user threw the recording away to record again. */
    void onReRecord();

    /** The user keeps the recording. */
    void onSave();

    /** A recording ended; Recorder.getInstance() holds its file and length. */
    void onRecordComplete();
}
