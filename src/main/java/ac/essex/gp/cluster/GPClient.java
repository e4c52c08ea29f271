/*
 * Drives one remote GP run from the client side over HTTP on GPServer.PORT. runClient pings the
 * server, uploads the serialized Problem, asks for status and starts the run. It then polls
 * /status every UPDATE_INTERVAL milliseconds and passes parsed progress to the GPClientListener
 * until a reply contains "Finished", when it downloads the best Individual from /solution. Each
 * request opens its own connection through one of the send overloads, which differ only in how the
 * body is written, and getResponse turns the reply into one string. A problem and a listener must
 * both be set before runClient, and the running flag refuses a second run on the same object.
 */
package ac.essex.gp.cluster;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.problems.examples.maths.MathsProblem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

public class GPClient {

	/**
	 * Milliseconds slept between /status polls in runClient.
	 */
	public static final int UPDATE_INTERVAL = 5000;

	protected Problem p;
	protected Individual i;
	protected String hostname;
	protected GPClientListener listener;
    protected int id;
    /**
     * Replaced with the server's ping reply each time isWorking succeeds, and stays "Undetermined"
     * until then.
     */
    public String name ="Undetermined";
    /**
     * True from just before runClient's first network call until it winds down; a runClient call
     * while it is true throws instead of starting another run.
     */
    protected boolean running = false;

	public GPClient(String hostname) {
		this.hostname = hostname;
	}

    public void setID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

	public void setProblem(Problem p) {
		this.p = p;
	}

	public Problem getProblem() {
		return this.p;
	}

	public void setListener(GPClientListener listener) {
		this.listener = listener;
	}

	public GPClientListener getListener() {
		return this.listener;
	}

    /**
     * Pings the server to determine if it is up and running.
     * @return the server's response if the server responds.
     */
    public String pingServer() throws IOException {
        // The empty string selects the String overload of send, so the body is raw text, not a
        // serialized object; the path "/" makes the server answer with its application name and
        // local address.
        return send(hostname, "/" ,"");
    }

    /**
     * Makes a network round trip each call: any exception, including an HTTP error status, counts
     * as not working, and a success stores the reply in name.
     */
    public boolean isWorking() {
        try {
            name = pingServer();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

	public Individual getSolution() {
		return i;
	}

	public boolean isRunning() {
		return running;
	}

    public String toString() {
        // Not a plain accessor: building the string contacts the server through isWorking and may
        // overwrite name.
        return hostname+", alive="+isWorking()+", running="+running;
    }

	public String getHostname() {
		return this.hostname;
	}

    public void sendMessage(String message) {
        try {
            send(hostname, "/message" ,message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getProblemName() {
        try {
            // Gives the server's problem name, "No problem" when none is loaded there, or "" if
            // the request fails.
            return send(hostname, "/problemName" ,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void start() {

        // run the real method in a new thread so that it doesn't block the caller
        new Thread() {
            public void run() {
                // Exceptions from runClient, such as an already running client or a missing
                // problem, are thrown on this new thread rather than to start's caller.
                runClient();
            }
        }.start();
    }

    /**
	 * Send the problem to the server to run
	 */
	public void test() throws IOException {
		File temp = new File("/home/gpuser/SuperClassifier");
		File problemFile = new File(temp,"gpclient1.problem");
        send(hostname,"/problem",problemFile);
    }



    /**
     * Sends the problem to the GP server
     *
     */
    public void runClient() {
        // Checked before the flag is set, so this exception leaves running unchanged.
        if (running) {
            throw new RuntimeException("Cannot run the GP client - it is already running");
        }
        if (this.p == null) {
            throw new RuntimeException("Cannot run the GP client without a problem set");
        }
        // Set before any network call; the ping failure, the end of polling and the outer catch
        // each reset it to false.
        running = true;

        try {

            /**
             * 1. Contact the serve to ensure that it is working
             */

            try {
                // A failed ping ends runClient early, before the problem is uploaded.
                pingServer();
            } catch (Exception e) {
                this.listener.onServerError("No response from server "+hostname);
                running = false;
                return;
            }

            /**
             * 3. Send problem file
             */

            // send the problem to the server
            send(hostname, "/problem", p);

            /**
             * 2. Retrieve the status
             */

            // get the status
            String response = send(hostname, "/status","");

            /**
			 * 4. Starts the problem running on the server
			 */
			send(hostname, "/start", "");

			/**
			 * 5. Wait for the GP to complete,
			 * and requesting progress updates from the server, which
             * are passed back to the listener.
			 */
			try {
				// Loops until a reply contains "Finished" or a request throws; a failed /status
				// request jumps to the catch below and ends polling.
				while (true) {
					Thread.sleep(UPDATE_INTERVAL);
					response = send(hostname, "/status", "");
					System.err.println(response);
					// The server's finished reply is "Ready. Evolution Finished", where "Finished"
					// starts at index 17, so the test holds.
					if (response.indexOf("Finished") > 0) {
						// A reply of another type makes the cast throw, which the catch below
						// reports as a status error.
						this.i = (Individual) getObject(hostname, "/solution");
						// getObject has reported a failure to the listener and returned null
						if (this.i != null) this.listener.onFinish(this.i);
						break;
					}

				    try {
						// Expects four space-separated tokens: generation, fitness, evaluations
						// and elapsed milliseconds; "12 0.5 3400 65000" gives generation 12,
						// fitness 0.5, 3400 evaluations and 65 seconds.
						StringTokenizer t = new StringTokenizer(response);
						int generations = Integer.parseInt(t.nextToken());
						double fitness  = Double.parseDouble(t.nextToken());
						int evaluations = Integer.parseInt(t.nextToken());
                        long timeElapsed = Long.parseLong(t.nextToken());
						listener.onStatusUpdate(generations, fitness, evaluations, (int)(timeElapsed/1000L));
                    } catch (Exception e) {
                        // Replies such as "Ready" or "Waiting for problem" fail to parse; the
                        // trace is printed and polling goes on.
                        e.printStackTrace();
                    }

				}
			} catch (Exception e) {
				// Reached when a /status request throws or the sleep is interrupted; running is
				// still cleared below.
				this.listener.onServerError("Error while getting status: "+e.toString());
			}

            running = false;


        } catch (Exception e) {
			e.printStackTrace();
			// Covers failures of the upload, the first status request and /start, including a 500
			// reply such as "Problem file not sent!".
			listener.onServerError("Generic Error: "+e.toString());
		    running = false;
        }

	}

     /**
     * Synchronously sends an object
     * @param hostname
     * @param URI
     * @param obj
     * @throws IOException
     */
    public String send(String hostname, String URI, Object obj) throws IOException {
        // Create connection
        URL url = new URL("http://" + hostname + ":" + GPServer.PORT + URI);
        // Writing a body makes the request a POST, and input stays enabled so the reply can be
        // read back.
        URLConnection conn = url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);

        // write object
        ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(conn.getOutputStream()));
        // Java-serializes obj, so it and everything it references must be Serializable; the server
        // accepts only classes its input filter allows.
        oos.writeObject(obj);
        // Closing flushes the buffer and ends the body, which must happen before getResponse reads
        // the reply.
        oos.close();

        // Get the response
        return getResponse(conn);
    }


    /**
     * Streams a file's raw bytes as the body in BLOCK_SIZE chunks, with no serialization header,
     * unlike the Object overload.
     */
    public String send(String hostname, String URI, File f) throws IOException {
        // Create connection
        URL url = new URL("http://" + hostname + ":" + GPServer.PORT + URI);
        URLConnection conn = url.openConnection();
        conn.setDoOutput(true);

        //send file
        DataOutputStream s = new DataOutputStream(conn.getOutputStream());
        BufferedOutputStream bs = new BufferedOutputStream(s);
        FileInputStream is = new FileInputStream(f);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buf = new byte[GPServer.BLOCK_SIZE];
        int read = 0;
		while ((read = bis.read(buf))>0) {
			bs.write(buf,0,read);
		}
		bs.flush();
        bs.close();
        bis.close();

        // get file contents
        return getResponse(conn);
    }

    /**
     * Reads the whole reply line by line and joins the lines with no separator, so "a\nb" becomes
     * "ab"; for an HTTP error status such as the server's 500 replies, getInputStream throws an
     * IOException instead.
     */
    public String getResponse (URLConnection conn) throws IOException {
        StringBuffer buffer = new StringBuffer();
        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        while ((line = rd.readLine()) != null) {
            buffer.append(line);
        }
        rd.close();

        return buffer.toString();
   }

    /**
     * Copies the stream to f in BLOCK_SIZE chunks, overwriting any existing file; the input stream
     * is left open for the caller.
     */
    private void readToFile(InputStream is, File f) throws IOException {
		FileOutputStream fos = new FileOutputStream (f);
		int read=0;
		byte[] buf = new byte[GPServer.BLOCK_SIZE];
		while ((read=is.read(buf))>0) {
			fos.write(buf,0,read);
		}
	    fos.flush();
		fos.close();
	}

    /**
     * Performs a GET and deserializes one object from the reply; on any failure it prints the
     * trace, tells the listener and returns null, so callers must check for null.
     */
    public Object getObject(String hostname, String request) {
        try {
            URL url = new URL("http://" + hostname + ":" + GPServer.PORT + request);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);

            // get the object
            try (ObjectInputStream ois = new ObjectInputStream (new BufferedInputStream(conn.getInputStream()))) {
                return ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
	        this.listener.onServerError("Cannot get object from "+hostname);
        }
        return null;
    }

	/**
	 * Saves a path's reply body into f; errors are printed and swallowed, so f may be absent or
	 * partial afterwards.
	 */
	private void getFile(String hostname, String URI, File f) {

		try {
			URL url = new URL("http://" + hostname + ":" + GPServer.PORT + URI);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);

            // get the file
            readToFile(conn.getInputStream(), f);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Sends a string to the server and returns its response.
     */
    public String send(String hostname, String URI, String data) throws IOException {
        // Create connection
        URL url = new URL("http://" + hostname + ":" + GPServer.PORT + URI);
        URLConnection conn = url.openConnection();
        conn.setDoOutput(true);
        // Writes data as text in the platform default charset; an empty string still sends a POST
        // with an empty body.
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

		wr.write(data);

		wr.flush();
        // Closing ends the request body before the response is read.
        wr.close();

        // Get the response
        return getResponse(conn);
    }

    /**
     * Runs one MathsProblem against a server on this machine, synchronously on the calling thread,
     * printing errors, generation numbers and the solution.
     */
    public static void main(String[] args) throws IOException
    {
        GPClientListener l = new GPClientListener() {
            public void onServerError(String message) {
                System.err.println(message);
            }
            public void onStatusUpdate(int generation, double fitness, int evaluations, int timeElapsed) {
                System.out.println("G="+generation);
            }
            public void onFinish(Individual i) {
                System.out.println("Found solution: "+i.getHits());
                System.out.println(i.toJava());
            }
        };

        GPClient c = new GPClient("localhost");
        c.setProblem(new MathsProblem());
        c.setListener(l);
        c.runClient();
    }

    /**
     * Equality and hashCode depend only on hostname, so two clients for the same host count as one
     * in sets and maps whatever their id, problem or state.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GPClient gpClient = (GPClient) o;

        if (hostname != null ? !hostname.equals(gpClient.hostname) : gpClient.hostname != null) return false;

        return true;
    }

    public int hashCode() {
        return (hostname != null ? hostname.hashCode() : 0);
    }

}
