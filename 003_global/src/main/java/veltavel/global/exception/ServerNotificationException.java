/*
 * Carries a notice that a server sent instead of the answer that was asked for; the message is
 * the notice's text.
 */
package veltavel.global.exception;

public class ServerNotificationException extends Exception {

    public ServerNotificationException(String notice) {
        super(notice);
    }
}
