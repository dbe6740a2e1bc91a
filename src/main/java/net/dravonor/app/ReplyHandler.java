package net.dravonor.app;

/**
 * Callback that receives a single string, passed as bacode.
 */
public interface ReplyHandler {
    void handle(String bacode);
}
