/*
 * Stand-in for the data collector's trace logging, which no registry serves: told when a trace
 * logger is ready.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

public interface ITraceLoggerInitNotifyRecipient {

    void notifyTraceLoggerInitialized(ITraceLogger loggerInstance);
}
