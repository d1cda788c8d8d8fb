/*
 * Stand-in for the application server's SCA runtime, which can't be had here: creates the
 * observer as the data collector hands it to the runtime, then for each argument
 * EVENT:Interface.method calls the observer's method EVENT with that operation, in order.
 */
package example;

import com.ibm.tivoli.itcam.was.sca.callbacks.SCACallsMultiplexer;
import com.ibm.tivoli.itcam.was.sca.callbacks.classic.ClassicSCACallback;
import com.ibm.wsspi.monitoring.sca.observer.Operation;

public class SCARuntime {

    public static void main(String[] args) throws Exception {
        ClassicSCACallback observer = new ClassicSCACallback(new SCACallsMultiplexer());
        for (String arg : args) {
            int colon = arg.indexOf(':');
            int dot = arg.lastIndexOf('.');
            final String targetInterface = arg.substring(colon + 1, dot);
            final String targetMethod = arg.substring(dot + 1);
            Operation operation = new Operation() {
                public String getTargetInterface() {
                    return targetInterface;
                }

                public String getTargetMethod() {
                    return targetMethod;
                }
            };
            observer.getClass().getMethod(arg.substring(0, colon), Operation.class).invoke(observer, operation);
        }
    }
}
