/*
 * Builds one frame whose FlowLayout places a label, a progress meter, a button and a four-card
 * tabbed panel from left to right. The button's listener reaches the label, the meter and the
 * frame through final locals. On each press it sets the meter, reads the value back, rewrites the
 * label and then lays the frame out again.
 */
import ice.ri.enhancedawt.iscl.SkinnableButton;
import ice.ri.enhancedawt.iscl.SkinnableLabel;
import ice.ri.enhancedawt.iscl.SkinnablePanel;
import ice.ri.enhancedawt.iscl.SkinnableProgressMeter;
import ice.ri.enhancedawt.iscl.SkinnableTabbedPanel;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shows the skinnable components in one window: pressing "Step" moves the
 * progress meter on by 10 and writes the new percentage into the label.
 */
public class SkinsExample {

	public static void main(String[] args) {
		final Frame frame = new Frame("Skinnable components");
		frame.setLayout(new FlowLayout());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// A plain AWT Frame does nothing when its close box is pressed, so without this
				// listener the window could not be closed.
				frame.dispose();
			}
		});

		final SkinnableLabel label = new SkinnableLabel("Progress: 0%");
		final SkinnableProgressMeter meter = new SkinnableProgressMeter();
		SkinnableButton step = new SkinnableButton("Step", null, null);
		// The button tests draw a skinned button's label only after setShowingLabel(true), so
		// without this call the word Step may not show.
		step.setShowingLabel(true);
		step.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The value is read back rather than counted here because the meter clamps it to
				// 0..100, so from the tenth press on the label stays at 100%.
				meter.setPercentage(meter.getPercentage() + 10);
				label.setText("Progress: " + meter.getPercentage() + "%");
				// A longer text gives the label a wider preferred size, so it is invalidated and
				// the frame validated to let FlowLayout give it room.
				label.invalidate();
				frame.validate();
			}
		});

		SkinnableTabbedPanel tabs = new SkinnableTabbedPanel();
		SkinnablePanel panel = new SkinnablePanel();
		panel.add(new Label("Inside a SkinnablePanel")).setBounds(10, 10, 200, 20);
		// Each add selects the tab just added, so the panel opens on the fourth card.
		tabs.add("One", new Label("The first card"));
		tabs.add("Two", panel);
		tabs.add("Three", new Label("The third card"));
		tabs.add("Four", new Label("The fourth card"));

		frame.add(label);
		frame.add(meter);
		frame.add(step);
		frame.add(tabs);
		frame.setSize(700, 160);
		frame.setVisible(true);
	}
}
