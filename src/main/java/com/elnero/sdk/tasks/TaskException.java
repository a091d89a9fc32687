package com.elnero.sdk.tasks;

/**
 * This class represents various errors, each carrying a numeric code.
 */
public class TaskException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Code given to exceptions built from a cause alone.
     */
    public static final int OTHER_CAUSE = -1;

    private int code;

    public TaskException(int theCode, String theMessage) {
        super(theMessage);
        this.code = theCode;
    }

    public TaskException(int theCode, String theMessage ,Throwable theThrowable){
        super(theMessage,theThrowable);
        this.code = theCode;
    }

    /**
     * No specific code is known here, so getCode returns OTHER_CAUSE (-1).
     */
    public TaskException(Throwable cause) {
        super(cause);
        this.code = OTHER_CAUSE;
    }

    /**
     * Indicates what type of error has been encountered.
     *
     * @return An int that can be compared against static members of TaskException to determine the type of failure.
     */
    public int getCode() {
        return code;
    }

}
