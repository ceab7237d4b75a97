/*
 * Social button row labelled by the login_btn key that runs LoginAction when clicked.
 */
package app.ui.social;

public class LoginButton extends SocialButtonRow {

    public LoginButton() {

        super("login_btn", LoginAction.INSTANCE);
    }
}
