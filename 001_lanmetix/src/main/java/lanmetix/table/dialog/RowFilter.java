/*
 * Base class for row filters, plus static Swing dialog helpers that pass their keys through
 * Localization before showing them. Subclasses decide in matches whether a row stays visible.
 * Every helper opens a blocking JOptionPane with no parent: an information message, a password
 * prompt, an HTML error report with the calling location, a critical error that ends the process,
 * and a yes/no choice.
 */
package lanmetix.table.dialog;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;

import veltavel.global.debug.ErrorLocation;
import veltavel.global.gui.ComponentSizer;
import veltavel.global.lang.Localization;

public abstract class RowFilter
{
	private int index;

	public RowFilter(int index, boolean includeIndex)
	{
		this.index = index;
	}

	/**
	 * Receives the row's cell values and its index in the table, and returns true to keep the row.
	 */
	public abstract boolean matches(ArrayList columns, int indexInTable);

	public final int getIndex()
	{
		return this.index;
	}

	public RowFilter()
	{
	}

	/**
	 * Both arguments are looked up with getText; reason becomes the dialog title and message
	 * becomes its body.
	 */
	public static void showMessage(String reason, String message)
	{
		JOptionPane.showMessageDialog(null, Localization.getInstance().translate(message), Localization.getInstance().translate(reason), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * A label sits above a 15-column password field. With noCancel only the default button is
	 * offered. The typed text is returned when OK is pressed, an empty string if nothing was typed,
	 * and null when the dialog is cancelled or closed.
	 */
	public static String askPassword(String title, String content, boolean noCancel)
	{
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
		JPasswordField passwordField = new JPasswordField(15);
		p.add(new JLabel(Localization.getInstance().translate(content)));
		p.add(passwordField);

		int result;
		if (noCancel)
		{
			result = JOptionPane.showConfirmDialog(null, p, Localization.getInstance().translate(title), JOptionPane.DEFAULT_OPTION);
		}
		else
		{
			result = JOptionPane.showConfirmDialog(null, p, Localization.getInstance().translate(title), JOptionPane.OK_CANCEL_OPTION);
		}

		return result == JOptionPane.OK_OPTION ? new String(passwordField.getPassword()) : null;
	}

	/**
	 * Builds the report from a localized heading and one labelled line for each of code, message
	 * and detail that is non-null and non-empty, then the location text from
	 * ErrorLocation.describe. The result is shown read-only in a 500x300 HTML pane inside a scroll
	 * pane of the same size.
	 */
	public static void showErrorDialog(String errorCode, String message, String errorMessage)
	{
		String completeErrorMessage = "";
		completeErrorMessage += "<b>" + Localization.getInstance().translate("ThereWasError") + "<br><br>";
		if (errorCode != null && errorCode.equals("") == false)
		{
			completeErrorMessage += "<b>" + Localization.getInstance().translate("ErrorCode") + "</b>: " + errorCode + "<br>";
		}

		if (message != null && message.equals("") == false)
		{
			completeErrorMessage += "<b>" + Localization.getInstance().translate("ErrorMessage") + "</b>: " + message + "<br>";
		}

		if (errorMessage != null && errorMessage.equals("") == false)
		{
			completeErrorMessage += "<b>" + Localization.getInstance().translate("DetailedError") + "</b>: " + errorMessage + "<br>";
		}

		completeErrorMessage += "<br><br><b>" + Localization.getInstance().translate("ErrorLocation") + "</b><br>" + ErrorLocation.describe("<br>");

		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
		JEditorPane viewport = new JEditorPane();
		ComponentSizer.setFixedSize(viewport, 500, 300);
		viewport.setContentType("text/html");
		viewport.setText(completeErrorMessage);
		viewport.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(viewport);
		ComponentSizer.setFixedSize(scrollPane, 500, 300);
		p.add(scrollPane);
		JOptionPane.showMessageDialog(null, p, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Builds plain text with newlines and a fixed error code of 1; the detailed line appears only
	 * when detailedErrorMessage is non-empty, and it must not be null.
	 */
	public static void showCriticalError(String errorMessage, String detailedErrorMessage)
	{
		String errorCode = "1";
		String completeErrorMessage = "";
		if (detailedErrorMessage.equals(""))
		{
			completeErrorMessage = "Critical error occurred. Shutting down application.\nError code: " + errorCode + "\n" + "Error message" + ": " + errorMessage;
		}
		else
		{
			completeErrorMessage = "Critical error occurred. Shutting down application.\nError code: " + errorCode + "\n" + "Error message" + ": " + errorMessage + ".\n" + "Detailed error message" + ": " + detailedErrorMessage;
		}

		JOptionPane.showMessageDialog(null, completeErrorMessage, Localization.getInstance().translate("Error"), JOptionPane.ERROR_MESSAGE);
		// The process ends as soon as the dialog is dismissed.
		System.exit(1);
	}

	/**
	 * Returns 0 for Yes and 1 for No as indexes into buttons, or JOptionPane.CLOSED_OPTION if the
	 * window is closed.
	 */
	public static int askYesNo(String title, String content)
	{
		Object[] buttons = new Object[]
		{
			Localization.getInstance().translate("Yes"), Localization.getInstance().translate("No")
		};

		int n = JOptionPane.showOptionDialog(null, "<html>" + Localization.getInstance().translate(content) + "</html>", Localization.getInstance().translate(title), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, buttons, buttons[0]);
		return n;
	}
}
