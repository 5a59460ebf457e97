package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LauncherGUIActionForwarderThree implements ActionListener {

  private LauncherGUI launcherGui;

  LauncherGUIActionForwarderThree( LauncherGUI launcherGui ) {
    this.launcherGui = launcherGui;
  }

  @Override
  public final void actionPerformed( ActionEvent evt ) {
    LauncherGUI.access$1500( launcherGui, evt );
  }
}
