/*
 * Stand-in for the data collector's trace logging, which no registry serves: the trace levels,
 * each handed on to a java.util.logging level.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

import java.util.logging.Level;

public enum LogLevel {
    DEBUG_MIN(Level.FINE),
    DEBUG_MAX(Level.FINEST);

    final Level level;

    LogLevel(Level level) {
        this.level = level;
    }
}
