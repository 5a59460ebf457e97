/*
 * Passes every action event to the static GUISendRequest.handleSend, along with the
 * GUISendRequest given at construction, so the handler acts on that window.
 */
package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendRequestActionDelegate implements ActionListener {

    SendRequestActionDelegate(GUISendRequest sendRequestGUI) {
        this.sendRequestGUI = sendRequestGUI;
    }

    // when there is an event (click, type etc)
    public final void actionPerformed(ActionEvent actionevent) {
        // calls our method
        GUISendRequest.handleSend(sendRequestGUI, actionevent);
    }

    private GUISendRequest sendRequestGUI;
}
