/*
 * Gives a window the Nimbus look that the launcher and the template wizard use, when Nimbus is
 * installed, and applies it to the window's components.
 */
package ui;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class WindowHelper {
    private JRootPane rootPane;

    public WindowHelper(JRootPane rootPane) {
        this.rootPane = rootPane;
    }

    public void setup() {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    SwingUtilities.updateComponentTreeUI(this.rootPane);
                    break;
                }
            }
        } catch (Exception ex) {
            System.out.println("Could not set Nimbus look and feel!");
        }
    }
}
