/*
 * Otto bus event carrying a SocketClient.SocketState, fixed at construction and read through
 * getState.
 */
package com.talranix.investnurse.ottoBus;

import com.talranix.investnurse.netSocket.SocketClient;

public class NetWorkStateChangeEvent {

    SocketClient.SocketState state;
    public NetWorkStateChangeEvent(SocketClient.SocketState state) {
        this.state = state;
    }

    public SocketClient.SocketState getState(){
        return state;
    }
}
