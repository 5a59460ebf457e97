/*
 * Runnable that prepares the shared Launcher and then starts, downloads or launches the game
 * through the given GUIMCLauncher. It refreshes the version list and loads profiles, selects one
 * of two fixed profile names according to the constructor flag, logs in when GUIMCLauncher asks
 * for it, refreshes the GUI's profile, and sets the heap size from the settings. It then picks
 * exactly one of three start paths, repaints, and may auto-launch the client.
 */
package launcher.GUI;

import net.minecraft.launcher.Launcher;

final class LauncherRefreshTask implements Runnable {

    LauncherRefreshTask(GUIMCLauncher guiLauncher, boolean isOfficial) {
        this.mcLauncher = guiLauncher;
        this.useMinecraftProfile = isOfficial;
    }

    @Override
    public final void run() {
        Launcher launcher = Launcher.getInstance();
        try {
            launcher.getVersionManager().refreshVersions();
        } catch (Throwable t) {
            launcher.println("Unexpected exception refreshing version list", t);
        }
        // Each refresh step has its own try, so a failure in either one is logged and the task
        // still goes on to the next step.
        try {
            launcher.getProfileManager().loadProfiles();
            launcher.println("Loaded " + launcher.getProfileManager().getProfiles().size() + " profile(s); selected '" + launcher.getProfileManager().getSelectedProfile().getName() + "'");
        } catch (Throwable t) {
            launcher.println("Unexpected exception refreshing profile list", t);
        }
        if (useMinecraftProfile) {
            launcher.getProfileManager().setSelectedProfile("Minecraft");
        } else {
            launcher.getProfileManager().setSelectedProfile("MinecraftEdu");
        }
        if (GUIMCLauncher.shouldEnsureLogin()) {
            launcher.ensureLoggedIn();
        }
        GUIMCLauncher.refreshProfile(mcLauncher);
        // Replaces the profile's Java arguments; a client RAM setting of 1024 gives "-Xmx1024m
        // -Dfml.ignoreInvalidMinecraftCertificates=true".
        launcher.getProfileManager().getSelectedProfile().setJavaArgs("-Xmx" + SettingsGUI.getClientRam() + "m" + " " + "-Dfml.ignoreInvalidMinecraftCertificates=true");
        // An installed game takes priority over a required update; launchGame runs only when
        // neither applies.
        if (GUIMCLauncher.hasInstalledGame(mcLauncher)) {
            GUIMCLauncher.startInstalledGame(mcLauncher);
        } else if (GUIMCLauncher.isUpdateRequired()) {
            mcLauncher.downloadGame();
        } else {
            mcLauncher.launchGame();
        }
        mcLauncher.contentPanel.repaint();
        // The client launches automatically only when both auto-login and the static
        // autoLaunchEnabled flag are true.
        if (SettingsGUI.isAutoLogin() && GUIMCLauncher.autoLaunchEnabled) {
            mcLauncher.launchClient();
        } else {
            SettingsGUI.isAutoLaunch();
        }
    }
    private GUIMCLauncher mcLauncher;
    private boolean useMinecraftProfile;
}
