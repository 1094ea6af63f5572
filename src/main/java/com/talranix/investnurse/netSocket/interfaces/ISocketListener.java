/*
 * Contract for a socket client: it sends typed messages, parses incoming streams, checks liveness,
 * registers or removes result Handlers, and is torn down.
 */
package com.talranix.investnurse.netSocket.interfaces;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

import struct.StructException;

public interface ISocketListener {

	void sendMessage(short protocolType, Object object);

	void receiveData(InputStream inputStream) throws IOException, StructException;

	void checkAlive();

	void onDestroy();

	void setHandler(Handler apiHandler);

	void removeHandler(Handler apiHandler);
}
