/*
 * Receives SCA call events from the monitoring observer and passes most of them on to a
 * multiplexer. For the reference, submit and target phases, each pre, post and failed method wraps
 * the Operation with makeOper and forwards it to the same-named method on getProxy(). The three
 * import methods only write trace lines and forward nothing. Tracing at DEBUG_MAX is gated by a
 * static flag that stays false until the logger's init notifier sets it, so events that arrive
 * earlier are still forwarded but not traced.
 */
package com.ibm.tivoli.itcam.was.sca.callbacks.classic;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.was.sca.callbacks.OperationWrapper;
import com.ibm.tivoli.itcam.was.sca.callbacks.SCACallsMultiplexer;
import com.ibm.wsspi.monitoring.sca.observer.Call;
import com.ibm.wsspi.monitoring.sca.observer.Operation;

/**
 * Implements the observer's Call interface on top of ClassicSCAObserver; ClassicSCACallback
 * extends this class and inherits all the forwarding below unchanged.
 */
public class ClassicSCACall extends ClassicSCAObserver implements Call {
    
	public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n(C) Copyright IBM Corp. 2010,2012 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\ndisclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    /**
     * The logger is obtained through ProxyLogger together with a notifier, and it is the notifier,
     * not the creation of this field, that turns tracing on.
     */
    private static final ITraceLogger traceLogger = 
        ProxyLogger.getTraceLogger(ClassicSCACall.TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
        	// Caches whether DEBUG_MAX is active, so each event then costs only a boolean test
        	// when tracing is off; the write happens while holding the ClassicSCACall class lock.
        	public void notifyTraceLoggerInitialized(ITraceLogger loggerInstance)
            {
        		// Locks on the ClassicSCACall class object.
        		synchronized(ClassicSCACall.class)
        		{
        			s_traceEnabled = loggerInstance.isLogging(LogLevel.DEBUG_MAX); 
        		}
            }
        });

    /**
     * Has no initializer, so a value the notifier writes while the class is still initializing is
     * not overwritten afterwards; it defaults to false, meaning no trace output until the notifier
     * has run.
     */
    private static boolean s_traceEnabled;

    public static final String ID = "@(#)98 1.4 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/sca/callbacks/classic/ClassicSCACall.java, am_ppe.probe_ws, itcam_wr_7103, 20120828FP3IF3 4/10/12 13:14:19";
    /**
     * Read by the static initializer above before its declaration, which compiles because a static
     * final String built from a literal is a compile-time constant and gets inlined.
     */
    public static final String TRACE_LOGGER = "CYN.trc.was.sca.classic.ClassicSCACall";
    public static final String MAINT = "@(#) f209430,f212897";
	
    /**
     * Only hands the multiplexer to ClassicSCAObserver; the event methods reach it later through
     * getProxy(), so the entry and exit traces bracket no other work.
     */
    public ClassicSCACall(SCACallsMultiplexer proxy) {
	    super(proxy);
        final String methodName="ClassicSCACall(SCACallsToAspect proxy)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName);
        }

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}

	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#failedImportInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void failedImportInvoke(Operation operation) {
		// Import failures are traced but never forwarded, so the multiplexer sees nothing of
		// import calls; with tracing off the operation is not read at all.
		final String methodName = "failedImportInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#failedRefInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	public void failedRefInvoke(Operation operation) {
		final String methodName = "failedRefInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        // A new wrapper is built for every event and nothing is cached between calls, so two
        // events for the same operation yield two distinct wrappers.
        getProxy().failedRefInvoke(makeOper(operation));
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#failedSubmitInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void failedSubmitInvoke(Operation operation) {
		final String methodName = "failedSubmitInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        
        // Forwarded between the entry and exit traces, so if the multiplexer throws, the exit
        // trace is skipped.
        getProxy().failedSubmitInvoke(makeOper(operation));

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#failedTargetInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void failedTargetInvoke(Operation operation) {
		final String methodName = "failedTargetInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }

        // Same pattern as the other forwards: wrap, then call the matching failure method on the
        // multiplexer.
        getProxy().failedTargetInvoke(makeOper(operation));

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#postImportInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void postImportInvoke(Operation operation) {
		// Successful import completions are traced only, like the other import events.
		final String methodName = "postImportInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#postRefInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void postRefInvoke(Operation operation) {
		final String methodName = "postRefInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        // Ends the reference phase that preRefInvoke started on the multiplexer.
        getProxy().postRefInvoke(makeOper(operation));

        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#postSubmitInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void postSubmitInvoke(Operation operation) {
		final String methodName = "postSubmitInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        // Reports completion of a submit; the multiplexer gets the same wrapper shape as for the
        // pre and failed variants.
        getProxy().postSubmitInvoke(makeOper(operation));
    
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#postTargetInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void postTargetInvoke(Operation operation) {
		final String methodName = "postTargetInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }

        // Closes the target phase opened by preTargetInvoke, with the names read from this
        // operation.
        getProxy().postTargetInvoke(makeOper(operation));
        
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#preImportInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void preImportInvoke(Operation operation) {
		// Trace-only like the other import events; the multiplexer never receives a pre-import
		// notice.
		final String methodName = "preImportInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#preRefInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void preRefInvoke(Operation operation) {
		final String methodName = "preRefInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        // Opens the reference phase on the multiplexer; postRefInvoke or failedRefInvoke carries
        // the matching close.
        getProxy().preRefInvoke(makeOper(operation));
   
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#preSubmitInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void preSubmitInvoke(Operation operation) {
		final String methodName = "preSubmitInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        // Starts the submit phase on the multiplexer; the matching end comes from postSubmitInvoke
        // or failedSubmitInvoke.
        getProxy().preSubmitInvoke(makeOper(operation));
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.wsspi.monitoring.sca.observer.Call#preTargetInvoke(com.ibm.wsspi.monitoring.sca.observer.Operation)
	 */
	@Override
	public void preTargetInvoke(Operation operation) {
		final String methodName = "preTargetInvoke(Operation operation)";

        if (s_traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, methodName,
                    "Interface: " + operation.getTargetInterface() +
                    ", Target method:" + operation.getTargetMethod());
        }
        // Starts the target phase on the multiplexer before the target runs.
        getProxy().preTargetInvoke(makeOper(operation));
        if (s_traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, methodName);
        }
	}

    // Adapts an SCA operation to the multiplexer's wrapper: interface as component, method as operation
    OperationWrapper makeOper(final Operation op) {
    	// The anonymous wrapper keeps a reference to op and calls it on every getter, so it
    	// returns what the Operation reports at read time rather than values copied here; for
    	// example, getComponentName() simply returns op.getTargetInterface().
    	return new OperationWrapper() {
			public String getComponentName() {
				return op.getTargetInterface();
			}
	
			public String getOperationName()  {
				return op.getTargetMethod();
			}
    	};
    }
}
