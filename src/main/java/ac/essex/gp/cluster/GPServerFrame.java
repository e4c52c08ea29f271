/*
 * Shows a small Swing window that hosts a GPServer and acts as its listener, turning server
 * callbacks into label text, counters, a red ping flash and pop-up messages. The constructor
 * builds the layout, shows the frame, and only then creates the server. The Stop GP button stays
 * disabled until onGPStarted, and closing the window stops the server before exiting. Callbacks
 * arrive on the HTTP server's threads and update the components directly.
 */
package ac.essex.gp.cluster;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class GPServerFrame 	extends JFrame
							implements GPServerListener {

	
	protected JLabel serverStatus;
	protected JLabel gpStatus;
	protected GPServer server;
	protected JButton stop;
	protected JLabel lblTotalRequests;
	protected JLabel lblTotalEvaluations;
	/**
	 * Running totals kept across jobs; evaluations grow by each onGPFinished report.
	 */
	protected int totalRequests;
	protected int totalEvaluations;
	JPanel c;
	JLabel ipAddress;
	Color old;
	
	public GPServerFrame() {
		
		try {

			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		    
		} catch (Exception ex) {
		    System.out.println("Unable to load native look and feel");
		}
		
		try {

			
			Container con = getContentPane();
			c = new JPanel();
			// Three rows, top to bottom: IP address, server status, GP status.
			c.setLayout(new GridLayout(3, 1));
			
			serverStatus = new JLabel();	
			serverStatus.setHorizontalAlignment(JLabel.CENTER);
			serverStatus.setBorder(BorderFactory.createTitledBorder("Server Status"));
			
			// get the IP address
			InetAddress localaddr = InetAddress.getLocalHost(); 
			// A failed local host lookup is an IOException and is caught below.
			ipAddress = new JLabel (localaddr.getHostAddress());
			ipAddress.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 24));
			ipAddress.setHorizontalAlignment(JLabel.CENTER);
			ipAddress.setBorder(BorderFactory.createTitledBorder("IP Address"));
			
			gpStatus = new JLabel ("Ready");
			gpStatus.setHorizontalAlignment(JLabel.CENTER);
			gpStatus.setBorder(BorderFactory.createTitledBorder("GP Status"));
			
			c.add (ipAddress);
			c.add (serverStatus);
			c.add (gpStatus);
			
			// Status bar: request count, evaluation total and the Stop GP button.
			JPanel statusBar = new JPanel(new GridLayout(1, 3));
			lblTotalRequests = new JLabel();
			statusBar.add(lblTotalRequests);
			lblTotalEvaluations = new JLabel();
			statusBar.add(lblTotalEvaluations);
			
			stop = new JButton("Stop GP");
			stop.setEnabled(false);
			stop.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					server.stopGP();
				}
			});
			statusBar.add(stop);
			
			con.add (c, BorderLayout.CENTER);
			con.add (statusBar, BorderLayout.SOUTH);
	
			// Closing stops the HTTP server with no delay and exits the JVM.
			addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){server.stop();System.exit(0);}});
			try {
				// A missing icon resource throws and is ignored, leaving the default icon.
				setIconImage(new ImageIcon(this.getClass().getResource("/server-icon.gif")).getImage());
			} catch (Exception e) {
				
			}
			setTitle(GPServer.APP_NAME);
			setLocation(50, 50);
			setSize(300, 280);
			setVisible(true);
			// Created last, so a failure to bind the port shows a dialog after the window is
			// already visible.
			server = new GPServer(this);
			// Saved so onPing can restore the panel colour after its flash.
			old = c.getBackground();
			
		}catch(IOException e) {
			JOptionPane.showMessageDialog(null, e.toString());
		}		
	}

	public void onRequest(String request) {
		System.out.println("Server: "+request);
		totalRequests++;
		lblTotalRequests.setText("Requests: "+totalRequests);
	}
	
	/**
	 * Disables Stop GP and adds the run's evaluations, e.g. reports of 1000 then 500 show
	 * "Evaluations: 1500".
	 */
	public void onGPFinished(int evaluations) {
		stop.setEnabled(false);
		totalEvaluations += evaluations;
		lblTotalEvaluations.setText("Evaluations: "+totalEvaluations);
	}

	public void onServerStatusUpdate(String message) {
		// Resets the colour that an earlier onServerError turned red.
		serverStatus.setForeground(Color.BLACK);
		serverStatus.setText(message);
	}
	
	public void onServerError(String message) {
		serverStatus.setForeground(Color.RED);
		serverStatus.setText(message);
	}
	
	public void onGPStarted() {
		stop.setEnabled(true);
	}
	
	public void onGPStatusUpdate(String message) {
		gpStatus.setText(message);
	}
	
	/**
	 * Show a message from the user.
	 */
	public void onMessage(String message) {
		
		// A separate 800 by 200 window per message, centred on screen, closed by a thread after
		// five seconds or at once if that thread is interrupted.
		final JFrame f = new JFrame();
		JLabel l = new JLabel(message);
		f.setTitle("Message");
		l.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 24));
		f.add(l);
		f.setBackground(Color.WHITE);
		f.setSize(800,200);
		f.setLocationRelativeTo(null);
		f.setVisible(true);
		
		// start a thread to close the message in 5 seconds
		new Thread() {
			public void run() {
				try {
					sleep(5*1000L);
				} catch (InterruptedException e) {
				}
				f.dispose();
			}
		}.start();
	}

	/**
	 * Briefly flashes the panel red to show that the server was pinged.
	 */
	public void onPing() {
		// Turns the panel red, and a thread restores old after one second; overlapping pings each
		// start their own timer.
		c.setBackground(Color.RED);
		new Thread() {
			public void run() {
				try {
					sleep(1000L);
				} catch (InterruptedException e) {
					
				}
				c.setBackground(old);
			}
		}.start();
	}

	public static void main(String[] args) {
		new GPServerFrame();
	}
	
}
