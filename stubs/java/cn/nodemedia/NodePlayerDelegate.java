/*
 * One callback passes the player, an event code and a text message.
 */
package cn.nodemedia;

/**
 * Stand-in for NodeMediaClient's player callback (cn.nodemedia:nodemediaclient, served by no
 * registry). Receives the events of a {@link NodePlayer}: see the codes there.
 */
public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String msg);
}
