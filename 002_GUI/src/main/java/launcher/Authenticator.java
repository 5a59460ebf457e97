/*
 * Signs in to the update server. The password never travels as typed: it is sent as the
 * lowercase hex SHA-256 of user + ":" + password, which is also the form "remember me" keeps. The
 * server answers OK, ERROR <reason> or NOTICE <text>; a notice comes back as a
 * ServerNotificationException.
 */
package launcher;

import java.io.IOException;

import lanmetix.util.IdHasher;
import veltavel.global.exception.ServerNotificationException;
import veltavel.global.util.EduUtils;

public final class Authenticator {
    public static final String LOGIN_URL = "http://www.updates.example/launcher/login.php";

    private Authenticator() {
    }

    public static String hashPassword(String user, String password) {
        return IdHasher.hash(user + ":" + password);
    }

    /**
     * True when the server accepts the account; alreadyHashed says the password is a stored hash.
     */
    public static boolean authenticate(String user, String password, boolean alreadyHashed)
            throws ServerNotificationException, IOException {
        String answer = EduUtils.postForm(LOGIN_URL, "user", user, "hash", alreadyHashed ? password : hashPassword(user, password));
        if (answer.startsWith("NOTICE ")) {
            throw new ServerNotificationException(answer.substring(7));
        }
        return answer.equals("OK");
    }
}
