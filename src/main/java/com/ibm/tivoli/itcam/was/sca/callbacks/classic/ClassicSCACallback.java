/*
 * Adds the SCA Callback events to the call observer, and each of them only writes DEBUG_MAX trace
 * lines and forwards nothing, while the call events inherited from ClassicSCACall still reach the
 * multiplexer. It keeps its own trace logger and flag, which hide the parent's, so tracing for the
 * callback methods and this constructor is switched separately from tracing for call events.
 * Unlike the parent's call methods, the callback entry traces do not read the Operation.
 */
package com.ibm.tivoli.itcam.was.sca.callbacks.classic;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.was.sca.callbacks.AbsCallbackSCA;
import com.ibm.tivoli.itcam.was.sca.callbacks.SCACallsMultiplexer;
import com.ibm.wsspi.monitoring.sca.observer.Callback;
import com.ibm.wsspi.monitoring.sca.observer.Operation;

public class ClassicSCACallback extends ClassicSCACall implements Callback {

    public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\ndisclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    /**
     * Separate logger registered under this class's TRACE_LOGGER; its notifier sets this class's
     * flag while holding the AbsCallbackSCA class lock rather than this class's own.
     */
    private static final ITraceLogger traceLogger = 
        ProxyLogger.getTraceLogger(ClassicSCACallback.TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
        public void notifyTraceLoggerInitialized(ITraceLogger loggerInstance)
            {
                synchronized(AbsCallbackSCA.class)
                {
                    s_traceEnabled = loggerInstance.isLogging(LogLevel.DEBUG_MAX); 
                }
            }
        });

    /**
     * Hides ClassicSCACall's flag of the same name: inherited call methods keep reading the
     * parent's flag, and only code written in this class reads this one; without an initializer, a
     * value set during class initialization is kept.
     */
    private static boolean s_traceEnabled;

    public static final String ID = "@(#)99 1.2 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/sca/callbacks/classic/ClassicSCACallback.java, am_ppe.probe_ws, itcam_wr_7103, 20120828FP3IF3 9/17/10 13:43:37";
    public static final String TRACE_LOGGER = "CYN.trc.was.sca.classic.ClassicSCACallback";
    public static final String MAINT = "@(#) f209430";
    
    /**
     * super(proxy) runs ClassicSCACall's constructor first, which traces under the parent's flag;
     * the traces here then follow under this class's flag.
     */
    public ClassicSCACallback(SCACallsMultiplexer proxy) {
		super(proxy);
        final String methodName="ClassicSCACallback(SCACallsToAspect proxy)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}

    /* (non-Javadoc)
     * @see com.ibm.wsspi.monitoring.sca.observer.Callback#failedCallback(com.ibm.wsspi.monitoring.sca.observer.Operation)
     */
    @Override
    public void failedCallback(Operation arg) {
        // A failed callback is only traced, and the argument is neither read nor forwarded, so a
        // null arg passes through without error.
        final String methodName = "failedCallback(Operation arg)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
    }


    /* (non-Javadoc)
     * @see com.ibm.wsspi.monitoring.sca.observer.Callback#failedSubmitCallback(com.ibm.wsspi.monitoring.sca.observer.Operation)
     */
    @Override
    public void failedSubmitCallback(Operation arg) {
        // Failed callback submissions are traced only; the multiplexer is not told.
        final String methodName = "failedSubmitCallback(Operation arg)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }
        
 
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.wsspi.monitoring.sca.observer.Callback#postCallback(com.ibm.wsspi.monitoring.sca.observer.Operation)
     */
    @Override
    public void postCallback(Operation arg) {
        // Completed callbacks leave no trace beyond entry and exit.
        final String methodName = "postCallback(Operation arg)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.wsspi.monitoring.sca.observer.Callback#postSubmitCallback(com.ibm.wsspi.monitoring.sca.observer.Operation)
     */
    @Override
    public void postSubmitCallback(Operation arg) {
        // Trace-only, with the argument unused.
        final String methodName = "postSubmitCallback(Operation arg)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.wsspi.monitoring.sca.observer.Callback#preCallback(com.ibm.wsspi.monitoring.sca.observer.Operation)
     */
    @Override
    public void preCallback(Operation arg) {
        // No callback phase is opened on the multiplexer, unlike preRefInvoke in the parent.
        final String methodName = "preCallback(Operation arg)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.wsspi.monitoring.sca.observer.Callback#preSubmitCallback(com.ibm.wsspi.monitoring.sca.observer.Operation)
     */
    @Override
    public void preSubmitCallback(Operation arg) {
        // Trace-only, like every other callback event in this class.
        final String methodName = "preSubmitCallback(Operation arg)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
    }
}
