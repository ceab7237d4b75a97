/*
 * Holds a replaceable static Check; isEnabled installs DEFAULT, which always answers true, when
 * none is set, then asks the current check.
 */
package app.config;

public class FeatureGate {
	public interface Listener
	{
		void perform();
	}
	public interface Check
	{
		boolean check();
	}

	public static Check current;
	public static Check DEFAULT = new Check()
	{
		@Override public boolean check()
		{
			return true;
		}
	};

	public static boolean isEnabled() {
		if (current == null) current = FeatureGate.DEFAULT;
		return current.check();
	}
}
