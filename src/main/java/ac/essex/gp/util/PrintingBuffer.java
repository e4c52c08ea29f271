package ac.essex.gp.util;

// a buffer/printer for any extra output that needs to be made.
public class PrintingBuffer {

	/**
	 * Initial capacity only; grows as needed.
	 */
	StringBuffer buffer = new StringBuffer(4096);
	boolean displayInStdOut;
	
	public PrintingBuffer(boolean displayInStdOut) { 
		this.displayInStdOut = displayInStdOut;
	}
	
	/**
	 * Each entry gets its own trailing newline in the buffer; a null string is stored as "null".
	 */
	public void append(String s) {
		this.buffer.append(s);
		this.buffer.append('\n');
		
		if(displayInStdOut) {
			System.out.println(s);
		}
	}
	
	@Override
	public String toString() {
		return(buffer.toString());
	}
}
