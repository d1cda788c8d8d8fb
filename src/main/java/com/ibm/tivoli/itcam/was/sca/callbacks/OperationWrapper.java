package com.ibm.tivoli.itcam.was.sca.callbacks;

/**
 * An operation as the multiplexer sees it: the component called and its operation.
 */
public interface OperationWrapper {

    String getComponentName();

    String getOperationName();
}
