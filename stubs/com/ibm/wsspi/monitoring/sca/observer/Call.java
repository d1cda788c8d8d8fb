/*
 * Stand-in for the SCA runtime's observer SPI, which no registry serves: the events of an SCA
 * call that the runtime hands to an observer.
 */
package com.ibm.wsspi.monitoring.sca.observer;

public interface Call {

    void preRefInvoke(Operation operation);

    void postRefInvoke(Operation operation);

    void failedRefInvoke(Operation operation);

    void preSubmitInvoke(Operation operation);

    void postSubmitInvoke(Operation operation);

    void failedSubmitInvoke(Operation operation);

    void preTargetInvoke(Operation operation);

    void postTargetInvoke(Operation operation);

    void failedTargetInvoke(Operation operation);

    void preImportInvoke(Operation operation);

    void postImportInvoke(Operation operation);

    void failedImportInvoke(Operation operation);
}
