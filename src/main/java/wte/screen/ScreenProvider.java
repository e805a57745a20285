/*
 * Returns the screen for a ScreenType code; ScreensHandler calls it on every switch and lookup.
 */
package wte.screen;

public interface ScreenProvider
{
	MyScreen get(short type);
}
