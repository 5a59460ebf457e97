/*
 * Decides whether a map row stays visible by reading the search widgets afresh on every call to
 * matches. The checks run in order, and the first one that fails hides the row: exclusion by
 * unique id, the downloads-only author check, the selected language, the text search and the type
 * icon. The MapInfo for a row is fetched from the table by index, and any exception keeps the row
 * visible.
 */
package lanmetix.table.dialog;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import lanmetix.maps.MapInfo;
import lanmetix.settings.Account;
import lanmetix.table.CompositeIcon;
import lanmetix.table.MapTable;
import lanmetix.tags.IconLoader;
import veltavel.global.lang.Localization;

public final class SearchFilter extends RowFilter
{
	private JComboBox categoryCombo;

	private JComboBox typeCombo;

	private JTextField searchField;

	private JComboBox searchTypeCombo;

	private MapTable table;

	private boolean downloadsOnly = false;

	private boolean excludeListed = false;

	/**
	 * Must be set through setListed before matches runs with excludeListed on; if it is null the
	 * loop throws and the catch keeps the row.
	 */
	private ArrayList listed;

	public SearchFilter(int index, boolean includeIndex, MapTable table, JComboBox categoryCombo, JComboBox typeCombo, JTextField searchField, JComboBox searchTypeCombo, boolean downloadsOnly, boolean excludeListed)
	{
		super(0, false);
		this.downloadsOnly = downloadsOnly;
		this.table = table;
		this.categoryCombo = categoryCombo;
		this.typeCombo = typeCombo;
		this.searchField = searchField;
		this.searchTypeCombo = searchTypeCombo;
		this.excludeListed = excludeListed;
	}

	public final void setListed(ArrayList list)
	{
		this.listed = list;
	}

	@Override
	public final boolean matches(ArrayList columns, int indexInTable)
	{
		try
		{
			// Maps contained in the listed set are filtered out
			if (this.excludeListed)
			{
				MapInfo info = this.table.getLeftMapAt(indexInTable);

				boolean exclusionListFound = false;
				for (Object listedEntry : this.listed)
				{
					MapInfo listedMap = (MapInfo) listedEntry;
					if (listedMap.getUniqueId().equals(info.getUniqueId()))
					{
						exclusionListFound = true;
						break;
					}
				}

				if (exclusionListFound)
				{
					return false;
				}
			}

			if (this.downloadsOnly)
			{
				MapInfo info = this.table.getLeftMapAt(indexInTable);
				boolean downloadOnlyFound = false;

				if (info.getAuthorUsername().equals(Account.getInstance().getName()))
				{
					downloadOnlyFound = true;
				}

				if (!downloadOnlyFound)
				{
					return false;
				}
			}

			// The category combo holds language names; the selection is turned into a language
			// code, and maps without that language are hidden.
			String language = Localization.getInstance().findLanguage(this.categoryCombo.getSelectedItem().toString()).getCode();
			MapInfo info = this.table.getLeftMapAt(indexInTable);
			if (!info.hasLanguage(language))
			{
				return false;
			}

			boolean nameFilterFound = true;
			Object userValueAtNameColumn = columns.get(1);

			String nameFilter = this.searchField.getText();
			// A blank search keeps every row at this step. Otherwise the match is a
			// case-insensitive substring test on the untrimmed text, e.g. "cas" becomes a match
			// for the name "My Castle".
			if (nameFilter != null && nameFilter.trim().equals("") == false)
			{
				nameFilter = nameFilter.toLowerCase();

				// Index 0 searches the name cell in column 1, index 1 the author, index 2 the
				// unique id; any other index hides the row.
				switch (this.searchTypeCombo.getSelectedIndex())
				{
				case 0:

					nameFilterFound = userValueAtNameColumn.toString().toLowerCase().contains(nameFilter);
					break;
				case 1:

					info = this.table.getLeftMapAt(indexInTable);
					nameFilterFound = info.getAuthor().toLowerCase().contains(nameFilter);
					break;
				case 2:

					info = this.table.getLeftMapAt(indexInTable);
					nameFilterFound = info.getUniqueId().toLowerCase().contains(nameFilter);
					break;
				default:

					nameFilterFound = false;
					break;
				}
			}

			if (!nameFilterFound)
			{
				return false;
			}

			Object value = columns.get(0);
			boolean iconMatch = false;

			// Index 0 accepts every type. For index n above 0 the row passes only if column 0
			// holds a CompositeIcon and one of its icons has the same toString as IconLoader's
			// icon "n-1"; for example, selection 3 is compared with icon "2".
			if (typeCombo.getSelectedIndex() == 0)
			{
				iconMatch = true;
			}
			else if (value.getClass().equals(CompositeIcon.class))
			{
				String desc = IconLoader.getIcon(Integer.toString(this.typeCombo.getSelectedIndex() - 1)).toString();
				CompositeIcon icon = (CompositeIcon) value;
				for (Icon cIcon : icon.icons)
				{
					if (cIcon.toString().equals(desc))
					{
						iconMatch = true;
						break;
					}
				}
			}

			if (!iconMatch)
			{
				return false;
			}

			return true;

		}
		catch (final Exception e)
		{
			// Any runtime failure, such as a null selection or a missing map, leaves the row
			// shown.
			return true;
		}
	}
}
