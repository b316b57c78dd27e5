/*
 * Starts the two server stand-ins (PlatformServer, ChannelServer: one HTTPS server, which
 * PlatformServer starts) once per JVM, on threads that do not keep the JVM alive.
 */
package stubs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServers
{
	private static boolean started;

	public static synchronized void start()
	{
		if (started)
			return;
		final ExecutorService executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		// The servers' dispatcher threads take their daemon flag from the thread that starts them
		final Exception[] error = new Exception[1];
		Thread starter = new Thread(() -> {
			try
			{
				PlatformServer.start(executor);
			}
			catch (Exception e)
			{
				error[0] = e;
			}
		}, "stub-server-start");
		starter.setDaemon(true);
		starter.start();
		try
		{
			starter.join();
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
		if (error[0] != null)
			throw new IllegalStateException("stub servers did not start", error[0]);
		started = true;
	}

	public static void reset()
	{
		PlatformServer.reset();
		ChannelServer.reset();
	}
}
