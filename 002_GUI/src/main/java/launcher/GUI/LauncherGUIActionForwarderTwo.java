package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LauncherGUIActionForwarderTwo implements ActionListener {

  private LauncherGUI launcherGui;

  LauncherGUIActionForwarderTwo( LauncherGUI launcherGui ) {
    this.launcherGui = launcherGui;
  }

  @Override
  public final void actionPerformed( ActionEvent evt ) {
    LauncherGUI.access$1400( launcherGui, evt );
  }
}
