package com.ibm.tivoli.itcam.was.sca.callbacks.classic;

import com.ibm.tivoli.itcam.was.sca.callbacks.AbsCallbackSCA;
import com.ibm.tivoli.itcam.was.sca.callbacks.SCACallsMultiplexer;

/**
 * Base of the observers of the classic SCA observer SPI.
 */
public class ClassicSCAObserver extends AbsCallbackSCA {

    public ClassicSCAObserver(SCACallsMultiplexer proxy) {
        super(proxy);
    }
}
