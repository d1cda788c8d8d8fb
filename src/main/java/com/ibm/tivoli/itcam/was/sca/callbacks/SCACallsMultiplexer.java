package com.ibm.tivoli.itcam.was.sca.callbacks;

import java.util.ArrayDeque;
import java.util.Deque;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

/**
 * Takes the ref, submit and target calls from the observers. A pre event records an open call
 * on the current thread's stack; a post or failed event of the same kind ends the newest open
 * call and reports it at DEBUG_MIN. An end event with no open call of its kind on top is dropped.
 */
public class SCACallsMultiplexer {

    public static final String TRACE_LOGGER = "CYN.trc.was.sca.SCACallsMultiplexer";

    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(SCACallsMultiplexer.TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
            public void notifyTraceLoggerInitialized(ITraceLogger loggerInstance)
            {
                s_reportEnabled = loggerInstance.isLogging(LogLevel.DEBUG_MIN);
            }
        });

    /**
     * No initializer, so the value set by the callback during static initialization is kept.
     */
    private static boolean s_reportEnabled;

    private static final String REF = "ref";
    private static final String SUBMIT = "submit";
    private static final String TARGET = "target";

    private final ThreadLocal<Deque<OpenCall>> openCalls = ThreadLocal.withInitial(ArrayDeque::new);

    public void preRefInvoke(OperationWrapper operation) {
        begin(REF);
    }

    public void postRefInvoke(OperationWrapper operation) {
        end(REF, operation, "completed");
    }

    public void failedRefInvoke(OperationWrapper operation) {
        end(REF, operation, "failed");
    }

    public void preSubmitInvoke(OperationWrapper operation) {
        begin(SUBMIT);
    }

    public void postSubmitInvoke(OperationWrapper operation) {
        end(SUBMIT, operation, "completed");
    }

    public void failedSubmitInvoke(OperationWrapper operation) {
        end(SUBMIT, operation, "failed");
    }

    public void preTargetInvoke(OperationWrapper operation) {
        begin(TARGET);
    }

    public void postTargetInvoke(OperationWrapper operation) {
        end(TARGET, operation, "completed");
    }

    public void failedTargetInvoke(OperationWrapper operation) {
        end(TARGET, operation, "failed");
    }

    // Records the start without reading the operation
    private void begin(String kind) {
        openCalls.get().push(new OpenCall(kind, System.currentTimeMillis()));
    }

    // Ends the newest open call when it is of this kind, and reads the operation only then
    private void end(String kind, OperationWrapper operation, String outcome) {
        final String methodName = "end(String kind, OperationWrapper operation, String outcome)";

        Deque<OpenCall> calls = openCalls.get();
        if (calls.isEmpty() || !calls.peek().kind.equals(kind)) {
            return;
        }
        long elapsed = System.currentTimeMillis() - calls.pop().start;
        if (s_reportEnabled) {
            traceLogger.log(LogLevel.DEBUG_MIN, this, methodName,
                    kind + " " + operation.getComponentName() + "." + operation.getOperationName() +
                    " " + outcome + " in " + elapsed + " ms");
        }
    }

    private static final class OpenCall {
        final String kind;
        final long start;

        OpenCall(String kind, long start) {
            this.kind = kind;
            this.start = start;
        }
    }
}
