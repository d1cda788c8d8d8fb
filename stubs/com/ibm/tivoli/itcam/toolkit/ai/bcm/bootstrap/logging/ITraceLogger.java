/*
 * Stand-in for the data collector's trace logging, which no registry serves: a named trace logger.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

public interface ITraceLogger {

    boolean isLogging(LogLevel level);

    void entry(LogLevel level, Object source, String methodName);

    void entry(LogLevel level, Object source, String methodName, String message);

    void exit(LogLevel level, Object source, String methodName);

    void log(LogLevel level, Object source, String methodName, String message);
}
