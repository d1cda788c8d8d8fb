/*
 * Stand-in for the data collector's trace logging, which no registry serves: each trace logger
 * hands its records on to the java.util.logging logger of the same name.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

import java.util.logging.Logger;

public class ProxyLogger implements ITraceLogger {

    private final Logger logger;

    private ProxyLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Tells the recipient at once, before it returns, that the logger is ready.
     */
    public static ITraceLogger getTraceLogger(String name, ITraceLoggerInitNotifyRecipient recipient) {
        ITraceLogger traceLogger = new ProxyLogger(Logger.getLogger(name));
        recipient.notifyTraceLoggerInitialized(traceLogger);
        return traceLogger;
    }

    public boolean isLogging(LogLevel level) {
        return logger.isLoggable(level.level);
    }

    public void entry(LogLevel level, Object source, String methodName) {
        log(level, source, methodName, "ENTRY");
    }

    public void entry(LogLevel level, Object source, String methodName, String message) {
        log(level, source, methodName, "ENTRY " + message);
    }

    public void exit(LogLevel level, Object source, String methodName) {
        log(level, source, methodName, "RETURN");
    }

    public void log(LogLevel level, Object source, String methodName, String message) {
        logger.logp(level.level, source.getClass().getName(), methodName, message);
    }
}
