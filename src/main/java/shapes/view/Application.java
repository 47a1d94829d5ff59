/*
 * Builds the main window: a row of buttons above a shape panel, all working on the shared model.
 * Each click creates a fresh controller. Add, Move and Remove controllers are registered, while
 * Undo and the swap controllers are processed at once. The two swap buttons start disabled and are
 * enabled only when setBroker supplies a broker, whose ID then replaces the window title.
 */
package shapes.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import shapes.BrokerManager;
import shapes.controller.AddShapeController;
import shapes.controller.MoveShapeController;
import shapes.controller.RemoveShapeController;
import shapes.controller.RequestSwapController;
import shapes.controller.UndoController;
import shapes.model.Model;

public class Application extends JFrame {

	Model model;
	BrokerManager broker;
	
	ApplicationPanel panel;
	JButton undoButton;
	JButton addButton;
	JButton removeButton;
	JButton moveButton;
	JButton swapOtherSampButton;
	JButton swapSampOtherButton;
	
	public Application(Model m){
		this.model = m; 
		
		// Set up the window
		setTitle("Sample Application");
		// The frame and content panel are both 633 by 700, and the shape panel below is given 633
		// by 600 of that.
		setSize(633, 700);
		
		JPanel contentPanel = new JPanel();
		contentPanel.setSize(633, 700);
		
		// Add controls for editing and swapping shapes
		undoButton = new JButton("Undo");
		contentPanel.add(undoButton);
		addButton = new JButton("Add");
		contentPanel.add(addButton);
		removeButton = new JButton("Remove");
		contentPanel.add(removeButton);
		moveButton = new JButton("Move");
		contentPanel.add(moveButton);
		swapSampOtherButton = new JButton("Swap S-O");
		contentPanel.add(swapSampOtherButton);
		// Stays disabled until setBroker enables it.
		swapSampOtherButton.setEnabled(false);
		swapOtherSampButton = new JButton("Swap O-S");
		contentPanel.add(swapOtherSampButton);
		swapOtherSampButton.setEnabled(false);
		
		// Add the shape panel
		panel = new ApplicationPanel(this.model);
		panel.setSize(633, 600);
		contentPanel.add(panel);
		
		setContentPane(contentPanel);

		// Hook up action listeners for buttons
		undoButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				(new UndoController(model, panel)).process();
			}
		});

		// Unlike Undo, these controllers are given to register rather than run with process.
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				(new AddShapeController(model, panel)).register();
			}
		});

		moveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				(new MoveShapeController(model, panel)).register();
			}
		});

		removeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				(new RemoveShapeController(model, panel)).register();
			}
		});

		// The swap controllers receive the frame itself rather than the panel. The flag is true
		// for the S-O button here and false for O-S below.
		swapSampOtherButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				(new RequestSwapController(model, Application.this)).process(true);
			}
		});

		swapOtherSampButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				(new RequestSwapController(model, Application.this)).process(false);
			}
		});
	}
	
	public ApplicationPanel getWordPanel(){
		return panel;
	}

	public void setBroker(BrokerManager broker) {
		this.broker = broker;
		// Shows the broker's ID in the title and then enables both swap buttons; a null broker
		// throws NullPointerException at getID before either button is enabled.
		setTitle("ID:" + broker.getID());
		swapOtherSampButton.setEnabled(true);
		swapSampOtherButton.setEnabled(true);
	}

	public BrokerManager getBroker() {
		return broker;
	}

	public JButton getSwapOtherSampButton() {
		return swapOtherSampButton;
	}

	public JButton getSwapSampOtherButton() {
		return swapSampOtherButton;
	}
}
