/*
 * Owns the single undecorated application window, kept in Settings.theFrame, and replaces its
 * whole content each time a view is chosen. switchToRoom maps a view name either to a fixed panel
 * or, for any other string, to a room screen built from Settings.rooms; switchToHome builds the
 * home screen the same way. Before building, the chosen branch sets the shared flags
 * Settings.doNotRefresh and Settings.animation and, for full screens, Settings.currentRoom. Device
 * row handlers use currentRoom to return to the screen they were started from. Buttons created
 * here call back into the singleton, so every view shown is rebuilt from scratch rather than
 * updated in place.
 */
package view;

import controller.DeviceControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.Room;
import model.Settings;

import view.energy.ActiveDevices;
import view.energy.PowerConsumption;
import view.singlePanels.ActiveDevicesPanel;
import view.singlePanels.AddDevice2RoomPanel;
import view.singlePanels.AddDevice2SystemPanel;
import view.singlePanels.AddRoomPanel;
import view.singlePanels.DeleteDevicePanel;
import view.singlePanels.DeleteRoomPanel;
import view.singlePanels.GoodbyePanel;
import view.singlePanels.SettingsPanel;
import view.singlePanels.SettingsPanel_TimePanel;
import view.singlePanels.TitlePanel;
import view.singlePanels.WelcomePanel;

/*
 * Diese Klasse enthält Befehle für die GUI-Erstellung
 */

public class Gui {

	/**
	 * Created lazily by getInstance. The constructor creates and shows the frame, so the first
	 * call is what opens the window.
	 */
	private static Gui instance;

	private Gui() {		
		Settings.theFrame = new JFrame("Digital Butler");
		Settings.theFrame.setIconImage(Settings.programIcon);
		Settings.theFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Settings.theFrame.setSize(Settings.windowWidth,Settings.windowHeight);
		Settings.theFrame.setPreferredSize(new Dimension(Settings.windowWidth,Settings.windowHeight));
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window on the screen. For example, a 1920 pixel wide screen and a
		// windowWidth of 400 put the left edge at (1920-400)/2 = 760.
		Settings.theFrame.setLocation((d.width-Settings.windowWidth)/2, (d.height-Settings.windowHeight)/2);
		Settings.theFrame.setResizable(Settings.resizable);
		// No title bar is drawn. The fade in startGui depends on this, because Window.setOpacity
		// works only on undecorated frames. The drag listener below takes over the title bar's job
		// of moving the window.
		Settings.theFrame.setUndecorated(true);
		
		/*
		 *  ToolBar-Ersatz, erlaubt das Programm zu verschieben (drag+drop)
		 *  Für ein einfaches Verschieben des Programms
		 */
		Settings.theFrame.addMouseMotionListener(new MouseMotionListener() {
			public void mouseMoved(MouseEvent event) { 
			}
			public synchronized void mouseDragged(MouseEvent event) {
				// Puts the frame so the cursor sits at its horizontal center and 20 pixels below
				// its top edge. The window therefore jumps under the cursor when a drag starts
				// instead of keeping the grab offset.
				Settings.theFrame.setLocation(event.getXOnScreen()-Settings.windowWidth/2, event.getYOnScreen()-20);
			}
		});
		Settings.theFrame.setVisible(true);
		
	}

	/*
	 * getInstance() returns instance of GUi class
	 */
	public synchronized static Gui getInstance() {
		// The method is synchronized, so two threads cannot both see null and create two frames.
		if (instance == null) {
			instance = new Gui();

		}
		return instance;
	}
	
  // Zeigt das Willkommens-Panel und blendet das Fenster langsam ein
	
	public void startGui() {
		// The welcome panel is installed first so that the fade reveals it.
		switchToRoom("WelcomePanel");
		float f = 0f;
		// Runs 21 steps of 0.05 with 30 ms pauses, fading the window in over roughly 630 ms. Float
		// rounding can push the sum slightly above 1, and setOpacity rejects values outside 0 to
		// 1, so the value is clamped.
		for (int i = 0; i < 21; i++) {
			f += 0.05;
			if (f > 1f) f = 1f;
			Settings.theFrame.setOpacity(f);
			try {
				Thread.sleep(30); // smoothness
			} catch (InterruptedException e) {}
		}
	}
	
	// Re-konstruiert das GUI für den angegebenen Raum bzw. das angegebene Panel
	public void switchToRoom(String roomName) {
		
	// Null-Layout, der Inhalt wird absolut positioniert
		JPanel borderPanel = new JPanel(null); 	
		Dimension d = new Dimension(Settings.windowWidth,Settings.windowHeight);
		borderPanel.setSize(d);
		borderPanel.setPreferredSize(d);
		borderPanel.setBackground(Color.black);
		
		// Reset for every view. Only the "Verbrauch" branch turns it back on.
		Settings.animation = false;

		JPanel ownContentPane = null;
		// The dialog-style panels that follow set doNotRefresh but leave currentRoom as it was.
		// Code that returns to Settings.currentRoom therefore lands on the screen that opened the
		// dialog.
		if (roomName.equals("AddRoomPanel")) {	// For Panel for adding rooms
			Settings.doNotRefresh = true;
			ownContentPane = new AddRoomPanel();
		}
		else if (roomName.equals("DeleteRoomPanel")) {	// For Panel for deleting rooms
			Settings.doNotRefresh = true;
			ownContentPane = new DeleteRoomPanel();
		}
		else if (roomName.equals("AddNewDevicePanel")) {	// Add a new Device to the system. Used in "Alle Geräte"
			Settings.doNotRefresh = true;
			ownContentPane = new AddDevice2SystemPanel();
		}
		else if (roomName.equals("AddDevicePanel")) {	// Add Device to room
			Settings.doNotRefresh = true;
			ownContentPane = new AddDevice2RoomPanel();
		}
		else if (roomName.equals("WelcomePanel")) {	// Welcome panel
			Settings.doNotRefresh = true;
			ownContentPane = new WelcomePanel();
			}
		else if (roomName.equals("DeleteDevicePanel")) {	// For Deleting Devices
			Settings.doNotRefresh = true;
			ownContentPane = new DeleteDevicePanel();
		}
		else if (roomName.equals("GoodbyePanel")) {	// Exit panel
			Settings.doNotRefresh = true;
			Settings.currentRoom = "GoodbyePanel";
			ownContentPane = new GoodbyePanel();
		}
		else if (roomName.equals("Verbraucher")) {	// Panel for Devices
			Settings.doNotRefresh = false;
			Settings.currentRoom = "Verbraucher";
			ownContentPane = new ActiveDevices();
		}
		else if (roomName.equals("Verbrauch")) {	// Energy Panel
			Settings.doNotRefresh = false;
			Settings.currentRoom = "Verbrauch";
			Settings.animation = true;
			ownContentPane = new PowerConsumption();
		}
		else if (roomName.equals("Settings")) {	// Settings
			Settings.doNotRefresh = true;
			Settings.currentRoom = "Settings";
			ownContentPane = new SettingsPanel();
		}
		else if (roomName.equals("home")) {
			Settings.doNotRefresh = false;
			Settings.currentRoom = "home";
			ownContentPane = buildHomePanel();
		}
		else if (roomName.equals("Aktive Geräte")) {	// Panel for active devices
			Settings.doNotRefresh = false;
			Settings.currentRoom = "Aktive Geräte";
			ownContentPane = new ActiveDevicesPanel();
		}
		else if (roomName.equals("SettingsPanel_TimePanel")) {
			Settings.doNotRefresh = true;
			Settings.currentRoom = "SettingsPanel_TimePanel";
			ownContentPane = new SettingsPanel_TimePanel();
		}
		else {
			// Any name that matches no fixed view is treated as a room name and becomes the
			// current room. The room itself is looked up in buildPanelForRoom.
			Settings.doNotRefresh = false;
			Settings.currentRoom = roomName;
			ownContentPane = buildPanelForRoom(roomName);
		}
		// The content is placed at (5,5) and is 10 pixels smaller than the black null-layout
		// panel, which leaves a 5 pixel black border. For example, a 400x600 window gets a 390x590
		// content panel.
		Dimension d1 = new Dimension(Settings.windowWidth-10, Settings.windowHeight-10);
		ownContentPane.setSize(d1);
		ownContentPane.setPreferredSize(d1);
		ownContentPane.setMaximumSize(d1);
		ownContentPane.setLocation(5, 5);
		borderPanel.add(ownContentPane);
		// Replacing the content pane drops the previous view entirely, and validate lays out the
		// new component tree.
		Settings.theFrame.setContentPane(borderPanel);
		Settings.theFrame.validate();
	}	
	
	
	/*
	 * Method - Home Panel
	 */
	public void switchToHome(){
		// Produces the same screen and the same flag values as switchToRoom("home").
		Settings.doNotRefresh = false;
		Settings.animation = false;
		Settings.currentRoom = "home";
		JPanel borderPanel = new JPanel(null); 	
		Dimension d = new Dimension(Settings.windowWidth,Settings.windowHeight);
		borderPanel.setSize(d);
		borderPanel.setPreferredSize(d);
		borderPanel.setBackground(Color.black);

		JPanel ownContentPane = buildHomePanel();
		Dimension d1 = new Dimension(Settings.windowWidth-10, Settings.windowHeight-10);
		ownContentPane.setSize(d1);
		ownContentPane.setPreferredSize(d1);
		ownContentPane.setMaximumSize(d1);
		ownContentPane.setLocation(5, 5);

		borderPanel.add(ownContentPane);
		Settings.theFrame.setContentPane(borderPanel);
		Settings.theFrame.validate();
	}

	
	/*
	 * Method 1: BUILD NEW PANEL	
	 */
	private JPanel buildPanelForRoom(String rName){
		// The room screen uses a BorderLayout: the title on top ("First"), a flow with one
		// GenericDeviceButtonPanel per device in the center, and a bottom bar holding the home
		// button.
		JPanel buildPanel = new JPanel() {
			private static final long serialVersionUID = 1L;
		
			public void paintComponent(Graphics gfx) {
		        Graphics2D g = (Graphics2D) gfx.create();
		        g.setFont(Settings.myFont);
		        g.setColor(Settings.myFontColor);
		        // The background image is drawn at the origin, and child components paint over it.
		        g.drawImage(Settings.background_set, 0, 0, null);
		        g.dispose();
		        }
			};
			JPanel buttonPanel = new JPanel();
			
			buildPanel.setName(rName);
			buildPanel.setLayout(new BorderLayout());
			buildPanel.setBackground(Color.black);
			
			buttonPanel.setOpaque(false);
			
			buildPanel.add("First", new TitlePanel(rName));// name

			// The room's device list holds device names, which each GenericDeviceButtonPanel
			// resolves through Settings.
			ArrayList<String> rDevices = Settings.rooms.get(Settings.getIndexForRoom(rName)).getRoomDeviceList();

			// add buttons for each device.
			for (String s: rDevices) {
					buttonPanel.add(new GenericDeviceButtonPanel(s));
			}
			
			// +-Button for adding devices:
					JPanel p = new JPanel();
					p.setOpaque(false);
					p.setSize(Settings.windowWidth, Settings.buttonPanelHeight);
					p.setPreferredSize(new Dimension(Settings.windowWidth, Settings.buttonPanelHeight));
					JButton b = new JButton(Settings.plusIcon);


				b.setSize(120, Settings.buttonHeight);
				// FlowLayout sizes components by their preferred size, so this button shows at 60
				// pixels wide, not the 120 given to setSize.
				b.setPreferredSize(new Dimension(60, Settings.buttonHeight));
				b.setMaximumSize(new Dimension(60, Settings.buttonHeight));
				b.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event){
						// In "Alle Geräte" the plus button creates a new device in the system. In
						// any other room it opens the panel for adding a device to that room.
						if (Settings.currentRoom.equals("Alle Geräte"))
							Gui.this.switchToRoom("AddNewDevicePanel");
						
						else Gui.this.switchToRoom("AddDevicePanel");
					}
				});
				p.add(b);
				buttonPanel.add(p);
			buildPanel.add("Center",  buttonPanel);

			// add home Button to devices view:
			JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, Settings.hGapFlowLayout, 1)) {
				private static final long serialVersionUID = 1L;
				
				public void paintComponent(Graphics gfx) {
			        Graphics2D g = (Graphics2D) gfx.create();
			        g.setFont(Settings.myFont);
			        g.setColor(Settings.myFontColor);
			        g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
			        g.dispose();
			        }
				};
			bottomPanel.setSize(Settings.windowWidth, Settings.buttonPanelHeight+10);
			bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth,Settings.buttonPanelHeight+10));
			// An empty 300x7 label acts as a spacer in the flow ahead of the home button.
			JLabel sp = new JLabel("");
			sp.setSize(new Dimension(300,7));
			sp.setPreferredSize(new Dimension(300,7));
			bottomPanel.add(sp);

			// Add home-Button to Panel bottomPanel
			JButton home = new JButton(Settings.homeIcon);
			home.setSize(130, Settings.buttonHeight);
			home.setPreferredSize(new Dimension(130, Settings.buttonHeight));

			home.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event){
					Gui.getInstance().switchToHome();
					}
			});
			bottomPanel.add(home);
			
			buildPanel.add("South", bottomPanel);
			
			return buildPanel;
	}
	
	
	
	
	/**
	 * Builds the home screen: one row per room, in the order of Settings.rooms, then a plus button
	 * for new rooms, then a bottom bar with settings, energy and logout buttons.
	 */
	private JPanel buildHomePanel(){
		JPanel buildPanel = new JPanel() {
			private static final long serialVersionUID = 1L;

			public void paintComponent(Graphics gfx) {
		        Graphics2D g = (Graphics2D) gfx.create();
		        g.setFont(Settings.myFont);
		        g.setColor(Settings.myFontColor);
		        g.drawImage(Settings.background_set, 0, 0, null);
		        g.dispose();
		        }
			};
			JPanel buttonPanel = new JPanel();
			buttonPanel.setOpaque(false);
			buildPanel.setLayout(new BorderLayout());
			buildPanel.setBackground(Color.black);
		
// TITLE bar
			buildPanel.add("First", new TitlePanel("Home"));
	
			for (Room room: Settings.rooms) {
				final String name = room.getRoomName();
				JPanel p = new JPanel();
				p.setOpaque(false);

				p.setSize(Settings.windowWidth, Settings.buttonPanelHeight);
				p.setPreferredSize(new Dimension(Settings.windowWidth, Settings.buttonPanelHeight));

				// The "Alle Geräte" row is 30 pixels taller than the other room rows.
				if (name.equals("Alle Geräte")) {
					p.setSize(Settings.windowWidth, Settings.buttonPanelHeight+30);
					p.setPreferredSize(new Dimension(Settings.windowWidth, Settings.buttonPanelHeight+30));
				}
				
		
			//get number of devices in Room
				int roomIndex = Settings.getIndexForRoom(name);
				ArrayList<String> rdl = Settings.rooms.get(roomIndex).getRoomDeviceList();
				int existingDevices = rdl.size();
				
			// get number of turned on devices in Room
				int activeDevices = 0;
				// Counts the devices whose powerOn flag is set. For example, 2 devices on out of 5
				// gives the label " (2/5)".
				for (String s : rdl) {
					if (Settings.getDevice(s).powerOn) {
						activeDevices++;
					}
				}
				
					
				
	// Button creation begins:				
			//delete room button:		
				
				JButton del = new JButton(Settings.trashIcon);		
				del.setName(name);
				del.setSize(40, Settings.buttonHeight);
				del.setPreferredSize(new Dimension(40, Settings.buttonHeight));
				del.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event){
						// The name check keeps "Alle Geräte" from being offered for deletion, even
						// though its trash button is never added below.
						if (!"Alle Geräte".equals(((JButton)event.getSource()).getName())) {
							Settings.roomToDelete = ((JButton)event.getSource()).getName();
							Gui.getInstance().switchToRoom("DeleteRoomPanel");
						}
					}
				});
				
				// The "Alle Geräte" row shows the "Aktive Geräte" button where other rows have the
				// trash button.
				if (!name.equals("Alle Geräte"))
					p.add(del);
				
				else { // button "active Devices"
					JButton actDevices = new JButton("Aktive Geräte");
					actDevices.setName("Aktive Geräte");
					actDevices.setSize(135, Settings.buttonHeight);
					actDevices.setPreferredSize(new Dimension(135, Settings.buttonHeight));
					actDevices.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent event){
							Gui.this.switchToRoom("Aktive Geräte");
						}
					});
					p.add(actDevices);
				}
			
				// Button for room devices
					JButton b = new JButton();
					// The null layout lets the two labels use absolute bounds. Normal rows put the
					// name at x=20 and the count at x=185; the narrower "Alle Geräte" button uses
					// x=25 and x=90.
					b.setLayout(null);
					b.setName(name);
					if (!name.equals("Alle Geräte")) {
						b.setSize(Settings.buttonWidth-50, Settings.buttonHeight);
						b.setPreferredSize(new Dimension(Settings.buttonWidth-50, Settings.buttonHeight));
						
						JLabel bName = new JLabel(name);
						bName.setBounds(20, 10, 200, 20);
						b.add(bName);
							
						JLabel dOnOff = new JLabel(" (" + activeDevices + "/" + existingDevices + ")");
						dOnOff.setBounds(185, 10, 50, 20);
						b.add(dOnOff);
					}
					else {
						b.setSize(Settings.buttonWidth-145, Settings.buttonHeight);
						b.setPreferredSize(new Dimension(Settings.buttonWidth-145, Settings.buttonHeight));

						JLabel bName = new JLabel(name);
						bName.setBounds(25, 10, 100, 20);
						b.add(bName);

						JLabel dOnOff = new JLabel(" (" + activeDevices + "/" + existingDevices + ")");
						dOnOff.setBounds(90, 10, 50, 20);
						b.add(dOnOff);
						}

					
					b.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent event){
								JButton source = (JButton)event.getSource();
								// For room names, switchToRoom's fallback branch sets currentRoom
								// again, so this assignment only repeats that.
								Settings.currentRoom = source.getName();
								Gui.getInstance().switchToRoom(source.getName());
							}	
					});
					b.addMouseListener(new MouseAdapter() {
						public void mouseReleased(MouseEvent event){
							// A right click (BUTTON3) opens the same delete dialog as the trash
							// button, again skipping "Alle Geräte".
							if (event.getButton() == MouseEvent.BUTTON3) {
								if (!"Alle Geräte".equals(((JButton)event.getSource()).getName())) {
									Settings.roomToDelete = ((JButton)event.getSource()).getName();
									Gui.getInstance().switchToRoom("DeleteRoomPanel");
								}
							}
						}
					});
					p.add(b); // Final adds the button to Main Panel (JPanel p)
					buttonPanel.add(p); // Adds the panel to Home Panel. Ready!
			}
			
			// add the +-Button for adding rooms:
			JPanel p = new JPanel();
			p.setOpaque(false);
			p.setSize(Settings.windowWidth, Settings.buttonPanelHeight);
			p.setPreferredSize(new Dimension(Settings.windowWidth, Settings.buttonPanelHeight));
				JButton b = new JButton(Settings.plusIcon);	
				// The button name doubles as the view name passed to switchToRoom.
				b.setName("AddRoomPanel");
				b.setSize(60, Settings.buttonHeight);
				b.setPreferredSize(new Dimension(60, Settings.buttonHeight));
				b.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent event){
							JButton source = (JButton)event.getSource();
							Gui.getInstance().switchToRoom(source.getName());
						}	
				});
				p.add(b);
			buttonPanel.add(p);

			
			
	        buildPanel.add("Center",  buttonPanel);
		
// Bottom bar
			JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, Settings.hGapFlowLayout, 1)) {
				private static final long serialVersionUID = 1L;
				
				public void paintComponent(Graphics gfx) {
			        Graphics2D g = (Graphics2D) gfx.create();
			        g.setFont(Settings.myFont);
			        g.setColor(Settings.myFontColor);
			        
			        g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
			        g.dispose();
					}
				};
			bottomPanel.setSize(Settings.windowWidth, Settings.buttonPanelHeight+10);
			bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth,Settings.buttonPanelHeight+10));
			JLabel sp = new JLabel("");
			sp.setSize(new Dimension(300,7));
			sp.setPreferredSize(new Dimension(300,7));
			bottomPanel.add(sp);
			
// Settings-Button:
			final JButton settingsButton = new JButton(Settings.settingsIcon);
			settingsButton.setSize(60, Settings.buttonHeight);
			settingsButton.setPreferredSize(new Dimension(60, Settings.buttonHeight));	
			settingsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event){
					Gui.getInstance().switchToRoom("Settings");
				}
			});
			
			bottomPanel.add(settingsButton);
			
			
// Energy-Button:
			JButton energyButton = new JButton(Settings.pieChartIcon);
			energyButton.setSize(130, Settings.buttonHeight);
			// The preferred width of 60 is what FlowLayout uses; the size set above is overridden.
			energyButton.setPreferredSize(new Dimension(60, Settings.buttonHeight));	
			energyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event){
					Gui.getInstance().switchToRoom("Verbrauch");
				}
			});
			
			bottomPanel.add(energyButton);
			
	

// Logout-Button:
			JButton exit = new JButton(Settings.logoutIcon);
			exit.setSize(130, Settings.buttonHeight);
			exit.setPreferredSize(new Dimension(60, Settings.buttonHeight));
			exit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event){
					// Logout hands shutdown entirely to DeviceControl. This class does no cleanup
					// of its own.
					DeviceControl.getInstance().closeSmartHomeSystem();
					}
			});
			bottomPanel.add(exit);
			
			buildPanel.add("South", bottomPanel);			
			return buildPanel;			
	}
}
