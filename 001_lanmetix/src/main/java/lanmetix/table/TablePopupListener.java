/*
 * A right-click handler for a MapTable that rebuilds a context menu for the selected map each time
 * the popup trigger fires. Each menu action is a separate listener created once and given this
 * instance. The listeners read table, mainWindow and settings through the package-visible fields.
 * rebuildPopupMenu chooses the items from the table side, the map's flags and the Account
 * state, then appends one filter item per tag. mouseReleased first moves the selection to the
 * clicked row, so the menu describes that row.
 */
package lanmetix.table;

import GUI.StartGUI;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import config.AppPaths;
import lanmetix.maps.MapInfo;
import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.settings.Account;
import lanmetix.tags.IconLoader;
import veltavel.global.lang.Localization;

public final class TablePopupListener extends MouseAdapter {

	private JPopupMenu popupMenu = new JPopupMenu();
	/**
	 * These three fields are package-visible so the action listeners can reach the window, the
	 * table and the export directory.
	 */
	GUILanmeTix mainWindow;
	MapTable table;
	AppPaths settings = new AppPaths();
	private ActionListener firstTagListener = new FirstTagFilterListener(this);
	private ActionListener secondTagListener = new SecondTagFilterListener(this);
	private ActionListener thirdTagListener = new ThirdTagFilterListener(this);
	private ActionListener shareListener = new ShareMapListener(this);
	private ActionListener detailsListener = new DetailedInfoListener(this);
	private ActionListener materialsListener = new MaterialsListener(this);
	private ActionListener deleteListener = new DeleteMapListener(this);
	private ActionListener exportListener = new ExportMapListener(this);
	private ActionListener authorFilterListener = new AuthorFilterListener(this);
	private ActionListener openFolderListener = new OpenFolderListener(this);
	private ActionListener reportListener;

	public TablePopupListener(MapTable t, GUILanmeTix main) {
		this.reportListener = new ReportMapListener(this);
		this.table = t;
		this.mainWindow = main;
		this.rebuildPopupMenu();
	}

	private void rebuildPopupMenu() {
		try {
			// Without a selected map the menu is not rebuilt, and any items from the previous
			// build remain in it.
			if (this.table == null || this.table.getSelectedMap() == null) {
				return;
			}
		} catch (Exception ex) {
			return;
		}

		// Old items are cleared first so repeated right-clicks don't pile up duplicates.
		this.popupMenu.removeAll();
		Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
		Image infoImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/images/information.png"));
		Image materialsImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/images/folder_page.png"));
		Image serverImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/images/world_go.png"));
		Image deleteImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/images/delete.png"));
		Image filterImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/images/user_gray.png"));
		Image folderImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/images/folder.png"));
		Image exportImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/images/compress.png"));
		ImageIcon infoIcon = new ImageIcon(infoImage);
		ImageIcon materialsIcon = new ImageIcon(materialsImage);
		ImageIcon deleteIcon = new ImageIcon(deleteImage);
		ImageIcon serverIcon = new ImageIcon(serverImage);
		ImageIcon filterIcon = new ImageIcon(filterImage);
		ImageIcon folderIcon = new ImageIcon(folderImage);
		ImageIcon exportIcon = new ImageIcon(exportImage);
		JMenuItem showDetailedInfoItem = new JMenuItem(Localization.getInstance().translate("popup.showDetailedInfo"), infoIcon);
		JMenuItem showMaterialsItem = new JMenuItem(Localization.getInstance().translate("popup.showMaterials"), materialsIcon);
		JMenuItem shareItem = new JMenuItem(Localization.getInstance().translate("popup.share"), serverIcon);
		JMenuItem deleteItem = new JMenuItem(Localization.getInstance().translate("popup.delete"), deleteIcon);
		// An ordinary item showing dashes and with no listener acts as the divider.
		JMenuItem separator = new JMenuItem("--------------");
		JMenuItem authorFilterItem = new JMenuItem(Localization.getInstance().translate("popup.filterByAuthor"), filterIcon);
		JMenuItem openFolderItem = new JMenuItem(Localization.getInstance().translate("popup.openFolder"), folderIcon);
		JMenuItem exportToZipItem = new JMenuItem(Localization.getInstance().translate("popup.exportToZip"), exportIcon);
		showDetailedInfoItem.addActionListener(this.detailsListener);
		showMaterialsItem.addActionListener(this.materialsListener);
		shareItem.addActionListener(this.shareListener);
		deleteItem.addActionListener(this.deleteListener);
		authorFilterItem.addActionListener(this.authorFilterListener);
		openFolderItem.addActionListener(this.openFolderListener);
		exportToZipItem.addActionListener(this.exportListener);
		JMenuItem reportItem = new JMenuItem(Localization.getInstance().translate("popup.report"), infoIcon);
		reportItem.addActionListener(this.reportListener);
		boolean deletePermission = true;

		try {
			// Delete starts out allowed only on the left table. It is also allowed when
			// Account reports isCopied, or when the selected map's author username equals
			// Account's name. If an exception is thrown, the value reached so far is kept.
			deletePermission = this.table.isLeftTable();
			if (Account.getInstance().isCopied()
					|| this.table.getSelectedMap().getAuthorUsername().equals(Account.getInstance().getName())) {
				deletePermission = true;
			}
		} catch (Exception ex) {
			;
		}

		boolean materialReadOnlyPermission = true;

		try {
			// Read-only maps don't get the materials item. If the check throws, the item stays
			// enabled by default.
			materialReadOnlyPermission = !this.table.getSelectedMap().isReadOnly();
		} catch (Exception ex) {
			;
		}

		boolean openFolderPermission = false;

		try {
			openFolderPermission = this.table.isLeftTable();
		} catch (Exception ex) {
			;
		}

		boolean exportPermission = false;

		try {
			exportPermission = this.table.isLeftTable();
		} catch (Exception ex) {
			;
		}

		if (this.table.getSelectedMap().hasWorldInfoUrl()) {
			this.popupMenu.add(showDetailedInfoItem);
		}

		if (openFolderPermission) {
			this.popupMenu.add(openFolderItem);
		}

		if (materialReadOnlyPermission) {
			this.popupMenu.add(showMaterialsItem);
		}

		// Share is offered only on the left table and only while StartGUI.active is false.
		if (!StartGUI.active && this.table.isLeftTable()) {
			this.popupMenu.add(shareItem);
		}

		if (exportPermission) {
			this.popupMenu.add(exportToZipItem);
		}

		if (deletePermission) {
			this.popupMenu.add(deleteItem);
		}

		// Online maps can be reported to the map library.
		if (this.table.isRightTable()) {
			this.popupMenu.add(reportItem);
		}

		// The divider and the author filter appear for every selected map.
		this.popupMenu.add(separator);
		this.popupMenu.add(authorFilterItem);
		this.addTagItems();
	}

	/**
	 * For each tag, the last "/" segment of the icon's string form names a file in the tag icons
	 * resource folder. For example, ".../icons/x.png" gives "x.png". The label is the localized
	 * prefix plus the tag name in the current language code. Any exception stops the remaining
	 * tags and is printed.
	 */
	private void addTagItems() {
		try {
			MapInfo map = this.table.getSelectedMap();
			int numOfTags = map.getTagCount();

			for (int tagIndex = 0; tagIndex < numOfTags; ++tagIndex) {
				String[] s = map.getIcon(tagIndex).toString().split("\\/");
				String iconName = s[s.length - 1];
				Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
				Image tagImage = defaultToolkit.getImage(this.getClass().getResource("/lanmetix/tags/icons/" + iconName));
				ImageIcon tagIcon = new ImageIcon(tagImage);
				JMenuItem addTagItem = new JMenuItem(Localization.getInstance().translate("FilterByTag") + " " + IconLoader.getTagName(map.getTag(tagIndex),
						Localization.getInstance().getLanguage().getCode()), tagIcon);
				this.popupMenu.add(addTagItem);
				// only the first three tags get a filter action
				if (tagIndex == 0) {
					addTagItem.addActionListener(this.firstTagListener);
				} else if (tagIndex == 1) {
					addTagItem.addActionListener(this.secondTagListener);
				} else if (tagIndex == 2) {
					addTagItem.addActionListener(this.thirdTagListener);
				}
			}

		} catch (Exception e) {
			System.out.println("Exception: " + e);
			e.printStackTrace();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		// The trigger is tested on release, when some platforms report it; platforms that report it
		// on press, such as Linux, get the menu when the right button is released.
		if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			JTable source = (JTable) e.getSource();
			int row = source.rowAtPoint(e.getPoint());
			int column = source.columnAtPoint(e.getPoint());
			// Right-clicking an unselected row selects it first, so getSelectedMap and the rebuilt
			// menu refer to the row under the pointer.
			if (!source.isRowSelected(row)) {
				source.changeSelection(row, column, false, false);
			}
			this.rebuildPopupMenu();
			// Without a selected map the menu, which may still hold an earlier map's items, is not
			// shown.
			if (this.table.getSelectedMap() != null) {
				this.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		} else {
			// Any other release hides the menu.
			this.popupMenu.setVisible(false);
		}

	}
}
