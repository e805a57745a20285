/*
 * Scroll search filter that writes its ability mask, minimum power and minimum duration as request
 * parameters.
 */
package wte.scrolls;

import wte.server_connection.RequestParams;
import wte.things.ThingsFilter;

public class ScrollsFilter extends ThingsFilter
{
    public int minPower;
    public int minDuration;
    public int abilities;

    /**
     * Adding the flags equals OR-ing them since each is a distinct bit, so the default mask is 63
     * with every ability set, and both minimums are 0.
     */
    public static ScrollsFilter createDefault()
    {
        int abilities = 0;
        int[] allAbilities = ScrollAbilityHelper.getAll();
        for (int i = 0; i < allAbilities.length; i++)
        {
            abilities += allAbilities[i];
        }
        return new ScrollsFilter(abilities, 0, 0);
    }

    public ScrollsFilter(int abilities, int minPower, int minDuration)
    {
        this.abilities = abilities;
        this.minDuration = minDuration;
        this.minPower = minPower;
    }

    @Override
    public void pack(RequestParams params)
    {
        params.add("abfi", abilities);
        params.add("mipfi", minPower);
        params.add("midfi", minDuration);
    }
}
