/*
 * Social button row labelled by the logout_btn key that runs LogoutAction when clicked.
 */
package app.ui.social;

public class LogoutButton extends SocialButtonRow {

    public LogoutButton() {
        super("logout_btn", LogoutAction.INSTANCE);
    }
}
