/*
 * Callbacks a GPServer makes to report requests, pings, user messages, the start, progress and end
 * of a GP run, and server status or errors.
 */
package ac.essex.gp.cluster;

public interface GPServerListener {
	
	public void onRequest(String request);
	public void onGPStatusUpdate(String message);
	public void onGPStarted();
	public void onGPFinished(int evaluations);
	public void onServerStatusUpdate(String message);
	public void onServerError(String message);
	public void onPing();
	public void onMessage(String message);
	
}
