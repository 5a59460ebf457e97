/*
 * Holds the transfer table's rows as MapInfo entries and turns each cell into text according to
 * its column header, so the header text, not the column position, decides what a cell shows.
 * Headers are set with setColumnNames, then reset keeps them or swaps in a placeholder and fires a
 * structure change so the view rebuilds.
 */
package lanmetix.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import lanmetix.maps.MapInfo;
import veltavel.global.lang.Localization;

public final class FileTableModel extends AbstractTableModel
{
	/**
	 * getRows returns this same list, so entries removed through it leave the model without firing
	 * any table event.
	 */
	private List rows = new ArrayList();
	
	private List columnNames = new ArrayList();

	public final void addRow(MapInfo file)
	{
		this.rows.add(file);
		super.fireTableRowsInserted(this.rows.size() - 1, this.rows.size() - 1);
	}

	public final MapInfo getRow(int rowIndex)
	{
		return (MapInfo) this.rows.get(rowIndex);
	}

	public final List getRows()
	{
		return this.rows;
	}

	public final void setColumnNames(ArrayList text)
	{
		this.columnNames.clear();
		// Entries are copied one at a time, and each must be a String or the cast throws.
		for (String s : (ArrayList<String>) text)
		{
			this.columnNames.add(s);
		}
	}

	public final void reset()
	{
		// With no rows the table only shows a single "no transfers" column
		if (this.rows.isEmpty())
		{
			if (!this.columnNames.isEmpty())
			{
				this.columnNames.clear();
			}

			if (!this.rows.isEmpty())
			{
				this.rows.clear();
			}

			ArrayList text = new ArrayList();
			text.add(Localization.getInstance().translate("NoFileTransfers"));
			this.setColumnNames(text);
		}
		
		super.fireTableStructureChanged();
	}

	@Override
	public final int getColumnCount()
	{
		return this.columnNames.size();
	}

	@Override
	public final int getRowCount()
	{
		return this.rows.size();
	}

	@Override
	public final String getColumnName(int index)
	{
		return (String) this.columnNames.get(index);
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		if (columnIndex >= this.columnNames.size())
		{
			return "";
		}

		if (rowIndex >= this.rows.size())
		{
			return "";
		}

		// These literals must match the headers given to setColumnNames; the placeholder header,
		// or any other header, falls through to an empty string.
		if (((String) this.columnNames.get(columnIndex)).equals("Name"))
		{
			return ((MapInfo) this.rows.get(rowIndex)).getName(Localization.getInstance().getLanguage().getCode());
		}
		else if (((String) this.columnNames.get(columnIndex)).equals("Type"))
		{
			if (((MapInfo) this.rows.get(rowIndex)).isReadOnly())
			{
				return "Download";
			}
			else
			{
				return "Upload";
			}
		}
		else if (((String) this.columnNames.get(columnIndex)).equals("Size (mb)"))
		{
			return ((MapInfo) this.rows.get(rowIndex)).getSizeText();
		}

		return "";
	}

	@Override
	public final Class getColumnClass(int columnIndex)
	{
		// The column type comes from row 0; with no rows getValueAt returns an empty string, so
		// every column reports String.
		return this.getValueAt(0, columnIndex).getClass();
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex)
	{ }
}
