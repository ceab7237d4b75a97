/*
 * ScreenInsets that keeps every base default: scale 50 and zero insets.
 */
package app.config;

public class NullScreenInsets extends ScreenInsets
{
}
