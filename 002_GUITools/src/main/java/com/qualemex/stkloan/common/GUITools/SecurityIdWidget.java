/*
 * Pairs a text field for a security identifier with a combo box of identifier types taken from
 * SecurityUtil.secIdTypes. When the user presses Enter in the field, textSecIdChanged trims and
 * upper-cases the text. Unless the user has just picked a type in the combo, it also selects the
 * type index that SecurityUtil.getSecIdTypeIndex returns for that id. Outside listeners are
 * attached to the hidden textHidden field, and the widget notifies them through its
 * postActionEvent, so their events come from that hidden field. A type picked by hand overrides
 * detection for one commit only.
 */
package com.qualemex.stkloan.common.GUITools;

import com.qualemex.stkloan.common.UTILTools.SecurityUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A handy component which allows the user to enter a Security Identifier, and
 * select the type of that identifier.
 */
public class SecurityIdWidget extends JPanel implements ActionListener, KeyListener, FocusListener, MouseListener
{

	private CapTextField textSecId=null;
	public  MXTextField textHidden=null;
	private JComboBox comboType=null;
	/**
	 * Cleared when the user picks from the combo and set back to true after every text commit.
	 */
	private boolean isAutoSelectType=true;
	/**
	 * Set when a listener is added and cleared when the last one is removed.
	 */
	private boolean postActionEvents=false;
	/**
	 * secId is the last committed text in upper case. getSecurityId reads the live field instead.
	 */
	private String secId="", secIdType = "";

	public SecurityIdWidget()
	{
		try
		{
			init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void init() throws Exception
	{
		this.setOpaque(false);
		this.setPreferredSize(GUIConstants.buttonSize);
		this.setLayout(new GridBagLayout());

		textSecId = new CapTextField();
		textHidden = new MXTextField();	// holds the external action listeners; events are posted through it
		comboType = new JComboBox(SecurityUtil.secIdTypes);	 

		Dimension D = new Dimension(45,20);
		textSecId.setMaximumSize(D);
		textSecId.setMinimumSize(D);
		comboType.setMaximumSize(D);
		comboType.setMinimumSize(D);

		textSecId.setFont(GUIConstants.textFont);

		Insets zi = new Insets(0,0,0,2);
		// The text field takes all extra width (weightx 1.0); the combo keeps its own width.
		this.add(textSecId, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, zi, 0, 0));
		this.add(comboType, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, zi, 0, 0));

		textSecId.addActionListener(this);
		comboType.addActionListener(this);
		textSecId.addFocusListener(this);
		textSecId.addKeyListener(this);

	}


	public void addActionListener(ActionListener a)
	{
		textHidden.addActionListener(a);
		this.postActionEvents = true;
	}


	public void removeActionListener(ActionListener a)
	{
		textHidden.removeActionListener(a);
		this.postActionEvents = textHidden.getActionListeners().length > 0;
	}


	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource() == comboType)
		{
			this.isAutoSelectType = false;
			this.secIdType = (String) this.comboType.getSelectedItem();
		}

		else if (ae.getSource() == textSecId)
		{
			this.textSecIdChanged();
		}
	}

	public void textSecIdChanged()
	{
		// For example, " ab12 " becomes "AB12", and that value is written back into the field.
		this.secId = this.textSecId.getText().toUpperCase().trim();

		this.textSecId.setText(this.secId);

		if(this.isAutoSelectType)
		{
			this.autoSetType();
		}

		// Reset so that the next commit detects the type again, even after a type was picked by
		// hand.
		this.isAutoSelectType = true;
		if(this.postActionEvents) 
		{
			System.out.println("Posting action event now: secId = " +this.secId +", Type = " + this.secIdType);
			this.textHidden.postActionEvent();
		}
	}


	private void autoSetType()
	{
		int newIdx = SecurityUtil.getSecIdTypeIndex(this.secId);

		// A negative index means no type was recognised, so the combo and secIdType keep their
		// previous values.
		if (newIdx >=0)
		{
			// Removing the listener keeps the action event from setSelectedIndex out of
			// actionPerformed, which would otherwise treat the change as a pick by hand.
			this.comboType.removeActionListener(this);
			this.comboType.setSelectedIndex(newIdx);
			this.secIdType = (String) this.comboType.getSelectedItem();
			this.comboType.addActionListener(this);
		}
	}

	public JTextField getTextUI()
	{
		return this.textSecId;
	}


	public void setSecId(String id)
	{
		this.textSecId.setText(id);
		// Only stores the text: no type detection runs and no listeners are notified.
		this.secId = id;
	}


	public void setSecIdType(String type)
	{
		this.comboType.setSelectedItem(type);
		this.secIdType = type;
	}


	public void setSecurityColor(Color color)
	{
		System.out.println("Setting color in widget to " +color.toString());
		this.textSecId.setBackground(color);
		this.textSecId.repaint();
	}


	public String getSecurityId()
	{
		return this.textSecId.getText().trim();
	}


	public String getSecurityIdType()
	{
		return this.secIdType;
	}


	public final void clearAll()
	{
		this.textSecId.setText("");
	}


	public void focusGained(FocusEvent fe)
	{
		this.textSecId.selectAll();
	}


	public void focusLost(FocusEvent fe)
	{
	}

	public void keyPressed(KeyEvent ke)
	{
		// Escape clears the field without committing, so no event is posted.
		if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			this.textSecId.setText("");
		}
	}

	public void keyReleased(KeyEvent ke)
	{
	}

	public void keyTyped(KeyEvent ke)
	{
	}

	public void mouseClicked(MouseEvent me)
	{
	}

	public void mouseEntered(MouseEvent me)
	{
	}
	
	public void mouseExited(MouseEvent me)
	{
	}
	
	public void mousePressed(MouseEvent me)
	{
	}
	
	public void mouseReleased(MouseEvent me)
	{
	}


}
