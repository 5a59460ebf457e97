/*
 * Stand-in for the launcher library's profile: a name, the version it starts and the Java
 * arguments the game is started with.
 */
package net.minecraft.launcher;

public class Profile {
    private final String name;
    private String lastVersionId;
    private String javaArgs;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getLastVersionId() {
        return lastVersionId;
    }

    public void setLastVersionId(String lastVersionId) {
        this.lastVersionId = lastVersionId;
    }

    public String getJavaArgs() {
        return javaArgs;
    }

    public void setJavaArgs(String javaArgs) {
        this.javaArgs = javaArgs;
    }
}
