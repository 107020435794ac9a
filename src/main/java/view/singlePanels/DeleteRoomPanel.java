/*
 * Shows a confirmation screen for deleting the room named in Settings.roomToDelete, with a title
 * bar, the question in the centre and a bottom bar holding cancel and OK buttons. Cancel only
 * returns to the home view, while OK first calls DeviceControl.deleteRoom() and then returns home.
 * The room name is read once while the panel is built, so Settings.roomToDelete has to be set
 * before construction; later changes do not update the label.
 */
package view.singlePanels;

import controller.DeviceControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.Settings;

import view.Gui;

public class DeleteRoomPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public DeleteRoomPanel() {
		this.setLayout(new BorderLayout());
		this.setSize(Settings.windowWidth,
				Settings.windowHeight);
		this.setPreferredSize(new Dimension(Settings.windowWidth,
				Settings.windowHeight));

		this.add(BorderLayout.PAGE_START, new TitlePanel("Raum löschen"));

		JPanel cen = new JPanel();
		cen.setOpaque(false);

		// Empty 300x20 label used as a spacer in the centre panel's flow layout ahead of the
		// question.
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300, 20));
		sp.setPreferredSize(new Dimension(300, 20));
		cen.add(sp);

		JLabel sureLabel = new JLabel(Settings.roomToDelete
				+ " wirklich löschen?");
		sureLabel.setFont(Settings.myFont);
		sureLabel.setForeground(Settings.myFontColor);

		cen.add(sureLabel);

		this.add(BorderLayout.CENTER, cen);

		// Bottom bar that paints only the shared bottom-panel image at its origin; its height is
		// the button row height plus 10 pixels.
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
				Settings.hGapFlowLayout, 1)) {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics gfx) {
				Graphics2D g = (Graphics2D) gfx.create();
				g.setFont(Settings.myFont);
				g.setColor(Settings.myFontColor);
				g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
				g.dispose();
			}
		};
		bottomPanel.setOpaque(false);
		bottomPanel.setSize(Settings.windowWidth,
				Settings.buttonPanelHeight + 10);
		bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth,
				Settings.buttonPanelHeight + 10));

		JLabel sp1 = new JLabel("");
		sp1.setSize(new Dimension(300, 7));
		sp1.setPreferredSize(new Dimension(300, 7));
		bottomPanel.add(sp1);

		JButton cancel = new JButton(Settings.cancelIcon);
		cancel.setSize(100, Settings.buttonHeight);
		cancel.setPreferredSize(new Dimension(100,
				Settings.buttonHeight));
		cancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				Gui.getInstance().switchToHome();
			}
		});
		bottomPanel.add(cancel);

		JButton del = new JButton(Settings.okIcon);
		del.setSize(100, Settings.buttonHeight);
		del.setPreferredSize(new Dimension(100, Settings.buttonHeight));
		del.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// The room is deleted before the view switch, so home is shown only after
				// deleteRoom has returned; the call takes no argument.
				DeviceControl.getInstance().deleteRoom();
				Gui.getInstance().switchToHome();
			}
		});
		bottomPanel.add(del);

		this.add(BorderLayout.SOUTH, bottomPanel);

	}

	@Override
	public void paintComponent(Graphics gfx) {
		// Draws on a copy of the Graphics and disposes it, so font and colour changes don't reach
		// the children; the delete icon sits at (50, 210) over the background.
		Graphics2D g = (Graphics2D) gfx.create();
		g.setFont(Settings.myFont);
		g.setColor(Settings.myFontColor);
		g.drawImage(Settings.background_set, 0, 0, null);
		g.drawImage(Settings.deleteIcon, 50, 210, null);
		g.dispose();

	}

}
