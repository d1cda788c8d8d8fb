package com.ibm.tivoli.itcam.was.sca.callbacks;

/**
 * Base of the SCA observers: holds the multiplexer that they hand their calls on to.
 */
public abstract class AbsCallbackSCA {

    private final SCACallsMultiplexer proxy;

    protected AbsCallbackSCA(SCACallsMultiplexer proxy) {
        this.proxy = proxy;
    }

    public SCACallsMultiplexer getProxy() {
        return proxy;
    }
}
