/*
 * Checks, through java.util.logging, what the classic observer produces for each SCA event. A
 * handler on the CYN.trc parent logger collects the records its child trace loggers publish, and
 * messages() sorts them by originating logger name, so multiplexer reports, call traces and
 * callback traces are counted apart. Pre, post and failed events are fed in set orders to check
 * which end matches which start on the multiplexer's per-thread stack and which ends are dropped.
 * The last test reloads the classes to check that call tracing follows the level its logger has at
 * class load.
 */
package com.ibm.tivoli.itcam.was.sca.callbacks.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.tivoli.itcam.was.sca.callbacks.SCACallsMultiplexer;
import com.ibm.wsspi.monitoring.sca.observer.Operation;

/**
 * Drives the observer as the data collector creates it, with every CYN.trc logger at FINEST
 * (stubs/trace.properties), and reads what reaches the trace loggers.
 */
public class ClassicSCACallbackTest {

    private final Logger traceRoot = Logger.getLogger("CYN.trc");
    private final List<LogRecord> records = new ArrayList<LogRecord>();
    /**
     * Records from each CYN.trc child reach this handler because child loggers pass records up to
     * their parents' handlers by default; JUnit makes a new test instance per test method, so
     * records starts empty in each test.
     */
    private final Handler capture = new Handler() {
        public void publish(LogRecord record) {
            records.add(record);
        }

        public void flush() {
        }

        public void close() {
        }
    };
    private ClassicSCACallback observer;

    @Before
    public void setUp() {
        // The observer is built before the handler is attached, so anything traced while it is
        // constructed is not captured in these tests.
        observer = new ClassicSCACallback(new SCACallsMultiplexer());
        traceRoot.addHandler(capture);
    }

    @After
    public void tearDown() {
        // Removing the handler keeps records of later tests out of this instance's list.
        traceRoot.removeHandler(capture);
    }

    private static Operation op(final String targetInterface, final String targetMethod) {
        return new Operation() {
            public String getTargetInterface() {
                return targetInterface;
            }

            public String getTargetMethod() {
                return targetMethod;
            }
        };
    }

    private List<String> messages(String loggerName) {
        List<String> messages = new ArrayList<String>();
        for (LogRecord record : records) {
            // getLoggerName gives the logger the record was first logged to, not the CYN.trc
            // logger that holds the handler.
            if (record.getLoggerName().equals(loggerName)) {
                messages.add(record.getMessage());
            }
        }
        return messages;
    }

    private List<String> reports() {
        return messages(SCACallsMultiplexer.TRACE_LOGGER);
    }

    private static void assertReport(String expected, String report) {
        // Dots are escaped so names match literally and only the elapsed time varies; "ref
        // OrderService.submit completed" becomes the pattern ref OrderService\.submit completed in
        // \d+ ms.
        assertTrue(report, report.matches(expected.replace(".", "\\.") + " in \\d+ ms"));
    }

    @Test
    public void refCallIsReportedAtItsEnd() {
        observer.preRefInvoke(op("OrderService", "submit"));
        assertEquals(0, reports().size());
        observer.postRefInvoke(op("OrderService", "submit"));
        assertEquals(1, reports().size());
        assertReport("ref OrderService.submit completed", reports().get(0));
    }

    @Test
    public void submitCallIsReportedAtItsEnd() {
        observer.preSubmitInvoke(op("Inventory", "reserve"));
        observer.postSubmitInvoke(op("Inventory", "reserve"));
        assertEquals(1, reports().size());
        assertReport("submit Inventory.reserve completed", reports().get(0));
    }

    @Test
    public void targetCallNestedInRefCallIsReportedOnItsOwn() {
        observer.preRefInvoke(op("OrderService", "submit"));
        // The target start is pushed above the open ref call, so postTargetInvoke pops it first
        // and the ref report comes second.
        observer.preTargetInvoke(op("Billing", "charge"));
        observer.postTargetInvoke(op("Billing", "charge"));
        observer.postRefInvoke(op("OrderService", "submit"));
        assertEquals(2, reports().size());
        assertReport("target Billing.charge completed", reports().get(0));
        assertReport("ref OrderService.submit completed", reports().get(1));
    }

    @Test
    public void failedEndsAreReportedAsFailed() {
        observer.preRefInvoke(op("OrderService", "submit"));
        observer.preTargetInvoke(op("Billing", "charge"));
        observer.failedTargetInvoke(op("Billing", "charge"));
        observer.failedRefInvoke(op("OrderService", "submit"));
        observer.preSubmitInvoke(op("Inventory", "reserve"));
        observer.failedSubmitInvoke(op("Inventory", "reserve"));
        assertEquals(3, reports().size());
        assertReport("target Billing.charge failed", reports().get(0));
        assertReport("ref OrderService.submit failed", reports().get(1));
        assertReport("submit Inventory.reserve failed", reports().get(2));
    }

    @Test
    public void endWithoutOpenCallOfItsKindOnTopIsDropped() {
        // The stack is empty here, so this end is dropped; after the ref start below, the target
        // and submit ends each find a ref call on top and are dropped too, leaving it open for the
        // last end.
        observer.postRefInvoke(op("OrderService", "submit"));
        observer.preRefInvoke(op("OrderService", "submit"));
        observer.failedTargetInvoke(op("Billing", "charge"));
        observer.postSubmitInvoke(op("Inventory", "reserve"));
        assertEquals(0, reports().size());
        observer.postRefInvoke(op("OrderService", "submit"));
        assertEquals(1, reports().size());
        assertReport("ref OrderService.submit completed", reports().get(0));
    }

    @Test
    public void importEventsAreOnlyTraced() {
        // The multiplexer has no import methods, so these four events give no report, only an
        // entry and a return trace each, eight in all.
        observer.preImportInvoke(op("Ledger", "post"));
        observer.postImportInvoke(op("Ledger", "post"));
        observer.preImportInvoke(op("Ledger", "post"));
        observer.failedImportInvoke(op("Ledger", "post"));
        assertEquals(0, reports().size());
        assertEquals(8, messages(ClassicSCACall.TRACE_LOGGER).size());
    }

    @Test
    public void callbackEventsAreOnlyTracedUnderTheirOwnLogger() {
        // A null operation is passed because callback events are expected to trace only ENTRY and
        // RETURN and read nothing from it.
        observer.preCallback(null);
        observer.postCallback(null);
        observer.failedCallback(null);
        observer.preSubmitCallback(null);
        observer.postSubmitCallback(null);
        observer.failedSubmitCallback(null);
        assertEquals(0, reports().size());
        assertEquals(0, messages(ClassicSCACall.TRACE_LOGGER).size());
        List<String> traces = messages(ClassicSCACallback.TRACE_LOGGER);
        assertEquals(12, traces.size());
        for (int i = 0; i < traces.size(); i += 2) {
            assertEquals("ENTRY", traces.get(i));
            assertEquals("RETURN", traces.get(i + 1));
        }
    }

    @Test
    public void callEventsTraceEntryWithOperationAndExit() {
        observer.preRefInvoke(op("OrderService", "submit"));
        List<String> traces = messages(ClassicSCACall.TRACE_LOGGER);
        assertEquals(2, traces.size());
        assertEquals("ENTRY Interface: OrderService, Target method:submit", traces.get(0));
        assertEquals("RETURN", traces.get(1));
    }

    @Test
    public void startTracesNothingUnderALoggerBelowDebugMax() throws Exception {
        // A fresh class loader, so that ClassicSCACall reads its logger's level anew as it loads
        Logger callLogger = Logger.getLogger(ClassicSCACall.TRACE_LOGGER);
        // FINE sits below FINEST, the DEBUG_MAX level, so this logger stops admitting DEBUG_MAX
        // records; the multiplexer's logger keeps FINEST and still reports.
        callLogger.setLevel(Level.FINE);
        URL classes = ClassicSCACall.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent makes this loader define these classes itself instead of reusing the
        // loaded ones, so their static initializers run again; java.util.logging comes from the
        // core library, so the reloaded classes log to the same loggers and reach the capture
        // handler.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null)) {
            loader.loadClass("example.SCARuntime").getMethod("main", String[].class).invoke(null,
                    (Object) new String[] {"preRefInvoke:OrderService.submit", "preCallback:Audit.record",
                                           "postRefInvoke:OrderService.submit"});
        } finally {
            // Setting null makes the logger take its level from its parent again, so later tests
            // trace at FINEST.
            callLogger.setLevel(null);
        }
        assertEquals(0, messages(ClassicSCACall.TRACE_LOGGER).size());
        // Unlike in setUp, the observer here is built after the handler is attached, so any trace
        // from its construction counts toward this total.
        assertEquals(4, messages(ClassicSCACallback.TRACE_LOGGER).size());
        assertEquals(1, reports().size());
        assertReport("ref OrderService.submit completed", reports().get(0));
    }
}
