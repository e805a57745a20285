/*
 * Checks RStringHelper's Russian number forms and its split: getWithNumberCase puts the number
 * before one of three forms, getNumberCase returns a form alone, and split cuts at a delimiter.
 */
package regent3000.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RStringHelperTest {

    @Test
    public void numberTakesRussianPluralForm() {
        // A last digit of 1 takes the first form (1, 21) unless the last two digits are 11 (11,
        // 111 take the third), a last digit of 2 takes the second (2, 22), and 5 takes the third.
        String[] expected = {"1 заряд", "2 заряда", "5 зарядов", "11 зарядов", "21 заряд", "22 заряда", "111 зарядов"};
        int[] numbers = {1, 2, 5, 11, 21, 22, 111};
        for (int i = 0; i < numbers.length; i++)
            assertEquals(expected[i], RStringHelper.getWithNumberCase(numbers[i], "заряд", "заряда", "зарядов"));
    }

    /**
     * The form alone ends in a space, so the flux text reads "Возвращены 5 частиц".
     */
    @Test
    public void formAloneIsFollowedByTheNumber() {
        short particles = 5;
        // For 5 both calls take their third form.
        assertEquals("Возвращены 5 частиц",
                RStringHelper.getNumberCase(particles, "Возвращена", "Возвращены", "Возвращены")
                + RStringHelper.getWithNumberCase(particles, "частица", "частицы", "частиц"));
    }

    /**
     * "." is a literal delimiter, and empty pieces, trailing ones included, are kept.
     */
    @Test
    public void splitKeepsEmptyPieces() {
        // As a regular expression the dot would match any character, so this case shows the
        // delimiter is taken literally.
        assertArrayEquals(new String[] {"a", "", "b", ""}, RStringHelper.split("a..b.", "."));
        // A delimiter at the start gives a leading empty piece.
        assertArrayEquals(new String[] {"", "mail.ru"}, RStringHelper.split("@mail.ru", "@"));
    }
}
