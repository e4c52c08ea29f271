/*
 * Runs an embedded HTTP server on PORT that takes a GP problem from a client and runs it with
 * Evolve, reporting its activity to a GPServerListener. One handler registered on "/" receives
 * every path and compares the full request URI with fixed strings, so a query string makes a
 * request unknown. The fields p, e and c carry the loaded problem, the running Evolve and its
 * listener between requests, which expect the order /problem, /start, repeated /status, then
 * /solution. Replies are plain text with status 200 or 500, except /solution, which streams a
 * serialized Individual.
 */
package ac.essex.gp.cluster;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.problems.Problem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Simple GP server that provides a proxy between the Evolve class, and a listening client.
 */
public class GPServer {
	
	/**
	 * Buffer size in bytes for stream copies on both sides; the client uses it too.
	 */
	public static final int BLOCK_SIZE = 65536;
	public static final int PORT = 8070;
	public static final String APP_NAME = "SXGP Server 1.06";

	protected Problem p = null;
	protected Evolve e = null;
	protected GPActionListener c = null;
	/**
	 * Binds PORT while the object is built, before the constructor body runs, so a port already in
	 * use surfaces as the constructor's IOException; backlog 0 asks for the system default.
	 */
	HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
	GPServerListener listener;
	
	/**
	 * Returns .sxGP under user.home, creating it and any missing parents first.
	 */
	public File getTempDir () {
		String homeDirectory = System.getProperty("user.home");
		File tempDir = new File (homeDirectory, ".sxGP");
		if (!tempDir.exists()) tempDir.mkdirs();
		return tempDir;
	}
	
	class MyHandler implements HttpHandler {
		
		/**
		 * Each branch answers at most once; only "/" and a /start without a problem return early,
		 * and the others fall through to the final unknown-request check.
		 */
		public void handle(HttpExchange t) throws IOException {
			
			try {
			
				// determine what is being requested
				String request = t.getRequestURI().toString();
				// Every request is reported before dispatch, unknown ones included.
				listener.onRequest(request);
				
				if (request.equals("/")) {
					sendOKResponse(t, APP_NAME+" on "+t.getLocalAddress());
					listener.onPing();
					return;
				}
				
				if (request.equals("/message")) {
					listener.onMessage(readToString(t.getRequestBody()));
					sendOKResponse(t, "OK.");
				}
				
				if (request.equals("/problemName")) {
					// determine if the problem has been set
					if (p!=null) sendOKResponse(t, p.getName()); else sendOKResponse(t, "No problem");
				}
				
				if (request.equals("/problem")) {
					listener.onServerStatusUpdate("Receiving problem...");
					try {
						long start = System.currentTimeMillis();
						// Deserializes the body through readToObject's class filter; a rejected
						// class or malformed body lands in the catch and gets a 500.
						p = (Problem)(readToObject(t.getRequestBody()));
						long time = System.currentTimeMillis() - start;
						sendOKResponse(t, "Received problem OK. Problem read in "+time+"ms.");
						listener.onServerStatusUpdate("Received problem OK. Problem instantiated in "+time+"ms.");
					} catch (Exception e) {	
						listener.onServerStatusUpdate("Could not load problem: "+e.toString());;
						sendErrorResponse(t, "Cannot load problem: "+e.toString());
						e.printStackTrace();
					} 
	
				}
				
				if (request.equals("/start")) {
					
					if (p==null) {
						sendErrorResponse(t, "Problem file not sent!");
						return;
					}
					
					listener.onGPStarted();
					// A static switch, so it applies to every GraphicalListener, not only this
					// run.
					GraphicalListener.noInteractiveMessages = true;
					// Replaces any earlier listener; its onStopped keeps the default handling and
					// then calls hide().
					c = new GraphicalListener() {
						public void	onStopped() {
							super.onStopped();
							hide();
						}
					};
					e = new Evolve(p, c);
					e.start();
					
					sendOKResponse(t, "Working on problem "+p.getName());
					listener.onServerStatusUpdate("Working on "+p.getName());
				}
				
				
				// Status is "Waiting for problem" before upload, "Ready" after upload but before
				// /start, a four-number line during the run, and "Ready. Evolution Finished" once
				// c.finished is set.
				if (request.equals("/status")) {
					
					String status;
					if (p==null) status="Waiting for problem";
					else if (c==null) status = "Ready";
					else {
						if (!c.finished) {
                            Individual ind = e.getBestIndividual();
                            if (ind!=null) {
							    // The format the client parses: generation, Koza fitness,
							    // individuals evaluated and elapsed time, e.g. "12 0.5 3400
							    // 65000".
							    status=""+c.getGeneration()+" "+ind.getKozaFitness()+" "+c.getTotalIndividualsEvaluated()+" "+e.getTimeElapsed();
                            } else {
                                // Sends -1 as the fitness until a best individual exists, keeping
                                // four tokens for the client.
                                status=""+c.getGeneration()+" "+(-1)+" "+c.getTotalIndividualsEvaluated()+" "+e.getTimeElapsed();
                            }
						}else {
							System.out.println("GP Finished: HITS:"+e.getBestIndividual().getHits());
							listener.onGPFinished(e.getTotalEvaluations());
							status = "Ready. Evolution Finished";
							c.dispose();
							listener.onServerStatusUpdate("Ready for next job");
						}
					}
					
					listener.onGPStatusUpdate(status);
					sendOKResponse(t, status);
				}
				
				if (request.equals("/solution")) {
					// Served only once c reports finished; earlier calls get a 500.
					if (c!=null && c.finished) {
						listener.onGPStatusUpdate("Finished evolution.");
						Individual i = e.getBestIndividual();
						sendObject(t, i);
					} else {
						sendErrorResponse(t, "Evolution not finished yet");
					}
				}
				
				if (request.equals("/stop")) {
					// Answers even when no run exists, since stopGP does nothing while e is null.
					stopGP();
					listener.onGPStatusUpdate("Evolution stopped");
					sendOKResponse(t, "Stopped OK");
				}
				
				// no branch above answered: any other path
				if (t.getResponseCode() == -1) sendErrorResponse(t, "Unknown request "+request);
				
			} catch (IOException e) {
				listener.onServerError(e.toString());
				e.printStackTrace();
			}
		}
		
		public void sendOKResponse(HttpExchange t, String response) throws IOException {
			// The content length is the encoded byte count, not the character count, so it matches
			// the bytes written.
			byte[] bytes = response.getBytes();
			t.sendResponseHeaders(200, bytes.length);
			OutputStream os = t.getResponseBody();
			os.write(bytes);
			os.close();
		}
		
		public void sendErrorResponse(HttpExchange t, String response) throws IOException {
			System.err.println(response);
			byte[] bytes = response.getBytes();
			t.sendResponseHeaders(500, bytes.length);
			OutputStream os = t.getResponseBody();
			os.write(bytes);
			os.close();
		}
		
		/**
		 * Joins lines with no separator, e.g. "hi\nthere" becomes "hithere".
		 */
		private String readToString (InputStream is) throws IOException {
			
	        StringBuffer buffer = new StringBuffer();
	        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	        String line;
	        while ((line = rd.readLine()) != null) {
	            buffer.append(line);
	        }
	        rd.close();

	        return buffer.toString();
		}
		
		private void readToFile(InputStream is, File f) throws IOException {
			BufferedInputStream bis = new BufferedInputStream(is);
			FileOutputStream os = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			int read=0;
			byte[] buf = new byte[BLOCK_SIZE];
			while ((read=bis.read(buf))>0) {
				bos.write(buf,0,read);
			}
			bos.flush();
			bos.close();
		}
		
		public Object readToObject (InputStream is) throws IOException, ClassNotFoundException {
			ObjectInputStream ois = new ObjectInputStream (new BufferedInputStream(is));
			// a problem is made of the toolkit's own classes and the java.lang and java.util types they hold
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("ac.essex.gp.**;java.lang.*;java.util.*;!*"));
			// Any class outside the pattern makes readObject throw instead of building the object.
			return ois.readObject();
		}
		
		public void sendObject (HttpExchange t, Object o) throws IOException {
			// Length 0 makes the exchange use chunked encoding, as the serialized size is not
			// known in advance.
			t.sendResponseHeaders(200, 0);
			ObjectOutputStream os = new ObjectOutputStream(new BufferedOutputStream(t.getResponseBody()));
			os.writeObject(o);
			os.close();
		}
				
	}
	
	
	/**
	 * Starts the GP server
	 */
	public GPServer(GPServerListener listener) throws IOException {
		// Set before the server starts, because the handler calls the listener on its first
		// request.
		this.listener = listener;	
		listener.onServerStatusUpdate ("Started GP Server on port "+PORT);
		server.createContext("/", new MyHandler());
		server.setExecutor(null); // creates a default executor
		server.start();
	}
	
	public void stopGP() {
		if (e==null) return;
		// Only raises Evolve's stop flag; the listener is told at once that the run finished, with
		// the current evaluation total.
		e.stopFlag = true;
		listener.onGPFinished(e.getTotalEvaluations());
	}
	
	public void stop() {
		server.stop(0);
	}
	
}
