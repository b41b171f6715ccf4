/*
 * Checks the input rules on a validator taken from a container wired like the application's,
 * covering the nick field, the password and the e-mail rules.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UiInputValidatorTest {

    @Test
    void aBadNickIsRejectedWithTheMessageBox() {
        DiContainer container = UiStart.container();
        InputValidator validator = (InputValidator) container.getInstance(InputValidator.class);
        MessageBox box = (MessageBox) container.getInstance(MessageBox.class);
        ValueStore nick = validator.getField((short) 1);

        nick.setString(0, "player-1");
        // validate returns true when it rejects the value, and only then shows the message box:
        // "player-1" passes, while the two-letter "ab" is rejected.
        assertFalse(validator.validate(nick));
        assertFalse(box.isVisible());

        nick.setString(0, "ab");
        assertTrue(validator.validate(nick));
        assertTrue(box.isVisible());
    }

    @Test
    void aPasswordNeedsSixCharactersAndNoCyrillic() {
        assertTrue(InputValidator.isInvalidPassword("12345"));
        assertTrue(InputValidator.isInvalidPassword("пароль1"));
        // Six characters with no Cyrillic pass, while "пароль1" fails even at seven characters.
        assertFalse(InputValidator.isInvalidPassword("secret1"));
    }

    @Test
    void anEmailNeedsADomain() {
        // A host with no dot after the @ is rejected.
        assertTrue(InputValidator.isInvalidEmail("user@host"));
        assertFalse(InputValidator.isInvalidEmail("user@host.ru"));
    }
}
