/*
 * Links the map-share window to local map folders, the server list and the transfer queue.
 * Construction fills the local table and sets up the traffic table, and startListDownload fills
 * the remote table through a background ListDownloadThread. Selecting a row records the chosen map
 * and toggles the start and download buttons. queueTransfer turns that map into a download or an
 * upload on pendingTransfers, and advanceQueue runs these one at a time, starting the head when
 * idle and moving on when the current one reports a finished status.
 */
package lanmetix.lanmetix;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import lanmetix.maps.EditableMap;
import lanmetix.maps.MapInfo;
import lanmetix.maps.ReadOnlyMap;
import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.settings.ServerSettings;
import lanmetix.transfer.DownloadTransfer;
import lanmetix.transfer.ListDownloadThread;
import lanmetix.transfer.Transfer;
import lanmetix.transfer.UploadTransfer;
import lanmetix.table.FileTableModel;
import lanmetix.table.MapTableModel;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.lang.Localization;

public class LanmeTixController
{
	public GUILanmeTix gui;
	/**
	 * Set from either map table. queueTransfer casts it to ReadOnlyMap for downloads and to
	 * EditableMap for uploads, so the selection must come from the matching table.
	 */
	private MapInfo selectedFile;
	private ListDownloadThread listThread;
	private ArrayList pendingTransfers;
	/**
	 * Null when idle, which lets advanceQueue start the next queued transfer at once.
	 */
	private Transfer currentTransfer;

	public LanmeTixController(GUILanmeTix form)
	{
		this.pendingTransfers = new ArrayList();
		this.gui = form;
		this.refreshLocalTable();
		this.initTrafficTable();
	}

	public final void logOff(String reason)
	{
		RowFilter.showMessage("Logging off...", "Authentication failed. Reason: " + reason);
		this.gui.setVisible(false);
		this.gui.owner.showWindow(6, 0);
	}

	public final void refreshLocalTable()
	{
		MapTableModel model = this.gui.getLeftTable().getLeftModel();
		try
		{
			this.gui.getLeftTable().clearSelection();

			// SearchFilter reads column 0 as the tags icon and column 1 as the name, so this
			// column order must be kept.
			ArrayList<String> columns = new ArrayList<String>();
			columns.add(Localization.getInstance().translate("Tags"));
			columns.add(Localization.getInstance().translate("Name"));
			columns.add(Localization.getInstance().translate("AgeInDays"));
			model.setColumns(columns);
			for (Object file : listLocalFiles())
			{
				model.addMap((MapInfo) file);
			}

			model.showNoMapsMessage();
			// Pins the tags column to 60 pixels and stops it resizing, and sets the age column to
			// 100 pixels with left-aligned values.
			this.gui.getLeftTable().getColumn(0).setMaxWidth(60);
			this.gui.getLeftTable().getColumn(0).setMinWidth(60);
			this.gui.getLeftTable().getColumn(0).setResizable(false);
			this.gui.getLeftTable().getColumn(2).setMaxWidth(100);
			this.gui.getLeftTable().getColumn(2).setMinWidth(100);
			DefaultTableCellRenderer leftRenderer = new DefaultTableCellRenderer();
			leftRenderer.setHorizontalAlignment(SwingConstants.LEFT);
			this.gui.getLeftTable().getColumn(2).setCellRenderer(leftRenderer);
		}
		catch (Exception e)
		{
			System.out.println("e: " + e);
		}
	}

	public final void initTrafficTable()
	{
		FileTableModel model = this.gui.getTrafficWindow().getTrafficTable().getRightModel();
		ArrayList columns = new ArrayList();
		// These literal headers are the strings FileTableModel.getValueAt compares against, so
		// they must not be localized.
		columns.add("Name");
		columns.add("Type");
		columns.add("Size (mb)");
		model.setColumnNames(columns);
		model.reset();
		this.gui.getTrafficWindow().repaint();
	}

	/**
	 * Each subdirectory becomes an EditableMap and is kept only if load returns true; plain files
	 * are ignored. If the directory cannot be listed, listFiles gives null and the loop throws.
	 */
	private static ArrayList listLocalFiles()
	{
		ArrayList files = new ArrayList();
		for (File f : ServerSettings.getInstance().localWorldsDir.listFiles())
		{
			if (f.isDirectory())
			{
				EditableMap map = new EditableMap(f);
				if (map.load())
				{
					files.add(map);
				}
			}
		}

		return files;
	}

	public final void refreshRemoteTable()
	{
		MapTableModel model = this.gui.getRightTable().getLeftModel();
		model.showNoMapsMessage();
		this.resetTableColumns();
	}

	public final void startListDownload()
	{
		MapTableModel model = this.gui.getRightTable().getLeftModel();
		try
		{
			this.gui.getRightTable().clearSelection();

			ArrayList<String> columns = new ArrayList<String>();
			columns.add(Localization.getInstance().translate("Tags"));
			columns.add(Localization.getInstance().translate("Name"));
			columns.add(Localization.getInstance().translate("AgeInDays"));

			model.setColumns(columns);
		}
		catch (Exception e)
		{
			System.out.println("Error generating server table: " + e);
			e.printStackTrace();
		}

		// Only one list download runs at a time: a new thread is made only when none exists or the
		// last one has finished, otherwise the user is told the list is still downloading.
		if ((this.listThread == null) || (!this.listThread.isAlive()))
		{
			this.listThread = new ListDownloadThread(this);
			this.listThread.start();
		}
		else
		{
			RowFilter.showMessage(Localization.getInstance().translate("Notice"), Localization.getInstance().translate("ListBeingDownloaded"));
			return;
		}
	}

	public final void resetTableColumns()
	{
		MapTableModel model = this.gui.getRightTable().getLeftModel();
		this.gui.getRightTable().clearSelection();
		try
		{
			model.showNoMapsMessage();
			this.gui.getRightTable().getColumn(0).setMaxWidth(60);
			this.gui.getRightTable().getColumn(0).setMinWidth(60);
			this.gui.getRightTable().getColumn(0).setResizable(false);
			this.gui.getRightTable().getColumn(2).setMaxWidth(100);
			this.gui.getRightTable().getColumn(2).setMinWidth(100);
			DefaultTableCellRenderer leftRenderer = new DefaultTableCellRenderer();
			leftRenderer.setHorizontalAlignment(SwingConstants.LEFT);
			this.gui.getRightTable().getColumn(2).setCellRenderer(leftRenderer);
		}
		catch (Exception e)
		{
			System.out.println("e: " + e);
			e.printStackTrace();
		}
	}

	public final void onTableSelect(String tableName, int selectedIndex)
	{
		// A left-table pick enables start and disables download, a right-table pick does the
		// opposite, and each clears the other table so selectedFile matches the one highlighted
		// row. A traffic-table pick only shows transfer details.
		if (tableName.equals("jxtableLeft"))
		{
			this.gui.getRightTable().clearSelection();
			this.selectedFile = this.gui.getLeftTable().getLeftMapAt(selectedIndex);
			this.gui.startButton.setEnabled(true);
			this.gui.downloadButton.setEnabled(false);
			this.gui.showMapDetails(this.selectedFile, this.gui.getLeftTable().getLeftModel().getLanguage());
		}
		else if (tableName.equals("jxtableRight"))
		{
			this.gui.getLeftTable().clearSelection();
			this.selectedFile = this.gui.getRightTable().getLeftMapAt(selectedIndex);
			this.gui.startButton.setEnabled(false);
			this.gui.downloadButton.setEnabled(true);
			this.gui.showMapDetails(this.selectedFile, this.gui.getRightTable().getLeftModel().getLanguage());
		}
		else if (tableName.equals("trafficTable"))
		{
			this.gui.getTrafficWindow().showTransferDetails(this.gui.getTrafficWindow().getTrafficTable().getRightMapAt(selectedIndex));
		}
	}

	public final void queueTransfer(String direction)
	{
		try
		{
			// Any direction other than "down", in any case, is treated as an upload.
			if (direction.toLowerCase().equals("down"))
			{
				String language = Localization.getInstance().findLanguage(this.gui.rightLanguageCombo.getSelectedItem().toString()).getCode();
				// Saves to a zip named by unique id in the temporary transfers directory, e.g. id
				// abc gives tmpTransfersDir/abc.zip, and uses the right combo's language.
				this.pendingTransfers.add(new DownloadTransfer(((ReadOnlyMap) this.selectedFile).getMapName(), ServerSettings.getInstance().tmpTransfersDir.getPath() + "/" + this.selectedFile.getUniqueId() + ".zip", this.selectedFile, this.gui.getTrafficWindow(), this.gui, this, language));
			}
			else
			{
				String language = Localization.getInstance().findLanguage(this.gui.leftLanguageCombo.getSelectedItem().toString()).getCode();
				this.pendingTransfers.add(new UploadTransfer(ServerSettings.getInstance().localWorldsDir + "/" + this.selectedFile.getUniqueId(), ServerSettings.getInstance().uploadUrl, this.gui, (EditableMap) this.selectedFile, language));
			}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			RowFilter.showMessage("Error", e.toString());
		}

		this.advanceQueue();
	}

	public final void addToTable(MapInfo file)
	{
		FileTableModel model = this.gui.getTrafficWindow().getTrafficTable().getRightModel();
		// advanceQueue removes row 0 each time it starts a transfer or finishes the last one.
		model.addRow(file);
	}

	public final void advanceQueue()
	{
		FileTableModel model = this.gui.getTrafficWindow().getTrafficTable().getRightModel();
		// When idle and the queue is not empty, it takes the head, drops the first traffic row and
		// starts that transfer. A transfer in any other status than the finished ones is left
		// alone.
		if (this.currentTransfer == null)
		{
			if (this.pendingTransfers.size() > 0)
			{
				this.currentTransfer = (Transfer) this.pendingTransfers.get(0);
				this.pendingTransfers.remove(0);
				if (model.getRows().size() > 0)
				{
					model.getRows().remove(0);
				}
				this.initTrafficTable();
				this.currentTransfer.start();
			}

		}
		// 103 and 203 mark a finished transfer
		else if ((this.currentTransfer.getStatus() == 103) || (this.currentTransfer.getStatus() == 203))
		{
			// With more queued, the next transfer starts at once; otherwise the controller goes
			// idle and clears the traffic window's name and status.
			if (this.pendingTransfers.size() > 0)
			{
				this.currentTransfer = (Transfer) this.pendingTransfers.get(0);
				this.pendingTransfers.remove(0);
				if (model.getRows().size() > 0)
				{
					model.getRows().remove(0);
				}
				this.currentTransfer.start();
			}
			else
			{
				this.currentTransfer = null;
				this.gui.getTrafficWindow().setTransferName("");
				this.gui.getTrafficWindow().setTransferStatus("");
				this.gui.resetStatus();
				if (model.getRows().size() > 0)
				{
					model.getRows().remove(0);
				}
			}

			// The row removals above go straight to the list without events; initTrafficTable ends
			// in reset, whose structure change brings the view up to date.
			this.initTrafficTable();
		}
	}

	public final MapInfo getSelectedFile()
	{
		return this.selectedFile;
	}

	public final Transfer getCurrentTransfer()
	{
		return this.currentTransfer;
	}

	public final ArrayList getPendingTransfers()
	{
		return this.pendingTransfers;
	}

	/**
	 * Returns 1 if a local map shares the unique id, ignoring case, else 2 if the traffic table
	 * lists it, else 0. Local maps are checked first, so a map that is both local and queued gives
	 * 1. Each call reloads the local folders.
	 */
	public final int fileStatus(MapInfo file)
	{
		FileTableModel model = this.gui.getTrafficWindow().getTrafficTable().getRightModel();
		ArrayList<MapInfo> files = listLocalFiles();
		for (int x = 0; x < files.size(); x++)
		{
			MapInfo localMap = files.get(x);
			if (file.getUniqueId().equalsIgnoreCase(localMap.getUniqueId()) == true)
			{
				return 1;
			}
		}

		for (int x = 0; x < model.getRows().size(); x++)
		{
			if (file.getUniqueId().equalsIgnoreCase(((MapInfo) model.getRows().get(x)).getUniqueId()) == true)
			{
				return 2;
			}

		}

		return 0;
	}

	public LanmeTixController()
	{
	}

	/**
	 * Checks run in order and the first substring found wins, e.g. "Mac OS X" lowercases to "mac
	 * os x", has no "win", and returns 2.
	 */
	public static int getOsType()
	{
		String os = System.getProperty("os.name").toLowerCase();
		if (os.contains("win"))
		{
			return 0;
		}
		if (os.contains("mac"))
		{
			return 2;
		}
		if (os.contains("solaris"))
		{
			return 3;
		}
		if (os.contains("sunos"))
		{
			return 3;
		}
		if (os.contains("linux"))
		{
			return 1;
		}
		if (os.contains("unix"))
		{
			return 1;
		}
		return 4;
	}
}
