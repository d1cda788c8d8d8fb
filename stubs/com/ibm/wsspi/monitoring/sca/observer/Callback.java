/*
 * Stand-in for the SCA runtime's observer SPI, which no registry serves: the events of an SCA
 * callback that the runtime hands to an observer.
 */
package com.ibm.wsspi.monitoring.sca.observer;

public interface Callback {

    void preCallback(Operation operation);

    void postCallback(Operation operation);

    void failedCallback(Operation operation);

    void preSubmitCallback(Operation operation);

    void postSubmitCallback(Operation operation);

    void failedSubmitCallback(Operation operation);
}
