/*
 * Callback contract: process gets each line read from the broker, and brokerGone reports that the
 * connection was lost.
 */
package broker.handler;

import broker.BrokerClient;

public interface IHandleBrokerMessage {
    public void process(BrokerClient broker, String message);

    public void brokerGone();
}
