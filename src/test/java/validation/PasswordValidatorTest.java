package validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The password rule that registration and password reset apply before they send a password. */
public class PasswordValidatorTest {

    @Test
    public void acceptsLettersWithDigitsOfSixToTwentyCharacters() {
        assertTrue(PasswordValidator.isValidPassword("abc123"));
        assertTrue(PasswordValidator.isValidPassword("a1!b2@c3#"));
    }

    @Test
    public void refusesEmptyShortLongAndSingleKindPasswords() {
        assertFalse(PasswordValidator.isValidPassword(null));
        assertFalse(PasswordValidator.isValidPassword(""));
        assertFalse(PasswordValidator.isValidPassword("ab12"));
        assertFalse(PasswordValidator.isValidPassword("abcdefghij1234567890x"));
        assertFalse(PasswordValidator.isValidPassword("abcdefgh"));
        assertFalse(PasswordValidator.isValidPassword("12345678"));
    }
}
