package app.config;

public class SafeRunnable implements Runnable
{
	public final Runnable task;

	/**
	 * Only Exception is swallowed; Errors still propagate.
	 */
	public void run()
	{
		try
		{
			task.run();
		}
		catch (Exception ex)
		{
			// exceptions thrown by the task are ignored
		}
	}

	public SafeRunnable(Runnable taskIn)
	{
		this.task = taskIn;
	}
}
