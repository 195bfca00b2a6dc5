package com.fenvovel.network;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Sends datagrams to the address that it was opened for.
 */
public interface DatagramConnection extends Connection {

    DatagramPacket newDatagram(byte[] data, int length) throws IOException;

    void send(DatagramPacket datagram) throws IOException;
}
