/*
 * Builds and shows the application's main window. The constructor first gives the content pane a
 * CardLayout and exit-on-close behaviour, then fixes the size at 1280x860 and adds a MainPanel. It
 * then tries to set the icon and title, centres the window and shows it. main only prints a start
 * message and constructs the frame.
 */
package edu.evrenia.ils.remnd.g4r;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MainFrame extends JFrame {
       
	MainPanel mp;
	public MainFrame() {
        initComponents();
        // Set after pack() in initComponents, so this fixed size replaces whatever size pack
        // chose.
        setSize (new Dimension(1280, 860));
        
        mp = new MainPanel();
        add(mp);
        
        //set favicon
        ImageIcon favIcon;
        try {
        // The relative path is resolved against the working directory the program was started
        // from.
        favIcon = new ImageIcon("./data/DEMO/REMND_icon.jpg");
        setIconImage(favIcon.getImage());
        setTitle("RεMñD");
        }catch(Exception e) {e.printStackTrace();}
        // Must follow setSize, since centring reads the current width and height; on a 1920x1080
        // screen x=(1920-1280)/2=320 and y=(1080-860)/2=110.
        centerWindow();

        setVisible(true);
    	// Validate Layout
    	this.revalidate();
    	// Repaint contents
    	this.repaint();

    }

    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().setLayout(new CardLayout());

        pack();
    }
    
    private void centerWindow() {
    	Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    	Dimension dialogSize = this.getSize();
    	
    	int x = (int) ((dimension.getWidth() - this.getWidth()) / 2);
    	int y = (int) ((dimension.getHeight() - this.getHeight()) / 2);
    	setLocation(x, y);
    	}

    
    public static void main(String args[]) {
        System.out.println("Starting GUI...");
         new MainFrame().setVisible(true);	
    }
    
}
