package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LauncherGUIActionForwarderOne implements ActionListener {

  private LauncherGUI launcherGui;

  LauncherGUIActionForwarderOne( LauncherGUI launcherGui ) {
    this.launcherGui = launcherGui;
  }

  @Override
  public final void actionPerformed( ActionEvent evt ) {
    LauncherGUI.access$1300( launcherGui, evt );
  }
}
