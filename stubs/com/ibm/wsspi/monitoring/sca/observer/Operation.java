/*
 * Stand-in for the SCA runtime's observer SPI, which no registry serves: the operation that an
 * observer event is about.
 */
package com.ibm.wsspi.monitoring.sca.observer;

public interface Operation {

    String getTargetInterface();

    String getTargetMethod();
}
