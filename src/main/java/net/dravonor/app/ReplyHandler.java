package net.dravonor.app;

/**
 * Callback that receives the backend's reply text.
 */
public interface ReplyHandler {
    void handle(String reply);
}
